package eu.bratavex.parthenos;

import eu.bratavex.parthenos.jrr.JRRPublisherHelper;

import java.util.List;

import org.springframework.boot.DefaultApplicationArguments;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Publishes the resources of one type of one datasource API from Virtuoso to the registry, and
 * prints how many were registered. Settings may be given as --name=value options.
 */
@SpringBootApplication
public class ParthenosPublisherApplication {

    public static void main(String[] args) {
        List<String> params = new DefaultApplicationArguments(args).getNonOptionArgs();
        if (params.size() < 4) {
            System.err.println("usage: ParthenosPublisherApplication typeNamespace typeName apiId datasourceName [--setting=value ...]");
            System.exit(1);
        }
        try (ConfigurableApplicationContext ctx = SpringApplication.run(ParthenosPublisherApplication.class, args)) {
            int count = ctx.getBean(JRRPublisherHelper.class).publish(params.get(0), params.get(1), params.get(2), params.get(3));
            System.out.println(String.format("%s: published %d", params.get(1), count));
        }
    }
}
