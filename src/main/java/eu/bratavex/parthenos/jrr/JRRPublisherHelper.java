/*
 * Publishes every subject of one type for an API by paging subject URIs from the Virtuoso read
 * API, fetching each subject's RDF and registering it with the JRR publisher under a datasource
 * name. A failure on one subject is logged and counted, and the run carries on. Spring injects
 * both collaborators, and the setters can replace them.
 */
package eu.bratavex.parthenos.jrr;

import eu.bratavex.parthenos.virtuoso.VirtuosoReadAPI;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JRRPublisherHelper {

    private final static Log log = LogFactory.getLog(JRRPublisherHelper.class);

    protected final static int LIMIT = 100;
    protected final static String ANY_TIME_QUERY_MS = "1800000";

    @Autowired
    private VirtuosoReadAPI virtuosoReadAPI;

    @Autowired
    private JRRPublisher jrrPublisher;

    public int publish(String typeNamespace, String typeName,final String apiId, String datasourceName) {
        int offset = 0;
        int countSuccess = 0;
        int countFailed = 0;

        // page through the subjects until a page shorter than LIMIT is returned
        while (true) {
            List<String> subjects = virtuosoReadAPI.getSubjectsForApiWithType(apiId,typeNamespace,typeName,LIMIT,offset);
            for(String s: subjects) {
                try {

                    String rdf = virtuosoReadAPI.getRDF(s, typeName, apiId, ANY_TIME_QUERY_MS);
                    jrrPublisher.register(rdf, s, datasourceName);
                    countSuccess++;
                }catch (Throwable t) {
                    log.warn(String.format("Cannot publish %s with URL %s", typeName, s));
                    log.warn(t.getMessage());
                    countFailed++;
                }
            }

            // With 250 subjects the pages hold 100, 100 and 50, so the run stops after the third.
            // With exactly 200, an extra empty page is fetched before it stops.
            if(subjects.size() != LIMIT)
                break;

            offset += LIMIT;
        }

        log.info(String.format("%s : published %d, failed %d", typeName, countSuccess, countFailed));

        // The failed count is only logged, not returned.
        return countSuccess;
    }

    public VirtuosoReadAPI getVirtuosoReadAPI() {
        return virtuosoReadAPI;
    }

    public void setVirtuosoReadAPI(VirtuosoReadAPI virtuosoReadAPI) {
        this.virtuosoReadAPI = virtuosoReadAPI;
    }

    public JRRPublisher getJrrPublisher() {
        return jrrPublisher;
    }

    public void setJrrPublisher(JRRPublisher jrrPublisher) {
        this.jrrPublisher = jrrPublisher;
    }
}
