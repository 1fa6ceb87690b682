package javax.microedition.rms;

/**
 * Thrown when a record store or a record can not be opened or read.
 */
public class RecordStoreException extends Exception
{
}
