package unnamed;

/**
 * How often the live lists reload (ms); the main page sets it from the server's minutes value.
 */
public class LiveListConfig {
    public static long refreshInterval = 5 * 60 * 1000L;
}
