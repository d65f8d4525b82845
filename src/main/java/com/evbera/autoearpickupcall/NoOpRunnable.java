package com.evbera.autoearpickupcall;

/**
 * A task that does nothing.
 */
class NoOpRunnable implements Runnable {

    /**
     * Package-private and stateless, so any two instances behave identically.
     */
    NoOpRunnable()

    {
    }

    @Override
    public void run() {

    }
}
