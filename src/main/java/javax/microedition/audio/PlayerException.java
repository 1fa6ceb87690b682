package javax.microedition.audio;

/**
 * Thrown when a sound can not be set up for playing.
 */
public class PlayerException extends Exception
{
}
