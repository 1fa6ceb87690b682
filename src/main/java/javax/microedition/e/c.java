package javax.microedition.e;

/**
 * Thrown when a record store or a record can not be opened or read.
 */
public class c extends Exception
{
}
