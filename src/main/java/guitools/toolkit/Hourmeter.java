package guitools.toolkit;

/**
 * A timer thread that wakes its alarm clock after each interval, once or until endLoop.
 */
public class Hourmeter extends Thread {

    private long interval;

    private AlarmClock clock;

    private boolean loop;

    private volatile boolean alive = false;

    /**
     * @param interval the interval in milliseconds
     * @param clock what to wake
     * @param loop true to wake it after every interval until endLoop, false to wake it once
     */
    public Hourmeter(long interval, AlarmClock clock, boolean loop) {
        this.interval = interval;
        this.clock = clock;
        this.loop = loop;
        // A daemon thread, so a running timer never keeps the program from exiting.
        setDaemon(true);
    }

    public synchronized void start() {
        // Set before the thread starts, so run sees it true after its first sleep.
        alive = true;
        super.start();
    }

    public void run() {
        try {
            do {
                Thread.sleep(interval);
                // endLoop clears this, so a timer stopped during its sleep does not wake the alarm
                // clock.
                if (alive)
                    clock.clock();
            } while (alive && loop);
        } catch (InterruptedException e) {
        }
        // Also cleared once a single wake is done, so isAlived turns false when the timer has run
        // out.
        alive = false;
    }

    /** Stops the timer; the alarm clock is not woken again. */
    public void endLoop() {
        alive = false;
        // The interrupt ends a pending sleep at once instead of after the interval.
        interrupt();
    }

    public boolean isAlived() {
        return alive;
    }
}
