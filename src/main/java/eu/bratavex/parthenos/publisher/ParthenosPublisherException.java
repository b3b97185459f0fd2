/*
 * Checked exception with only a message; JRRPublisher.register declares it.
 */
package eu.bratavex.parthenos.publisher;

public class ParthenosPublisherException extends Exception {

    public ParthenosPublisherException(String message) {
        super(message);
    }
}
