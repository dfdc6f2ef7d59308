package dk.jaldevik.msiedit.core.services.message;

/**
 * Remote interface for retrieving message information
 * 
 */
public interface MessageServiceRemote extends MessageService {

}
