package javax.microedition.audio;

/**
 * A sound as the game holds it; its controls extend this type.
 */
public interface Player
{
}
