/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package ylts.listen.host.com.player;

public class MusicDBController {}
