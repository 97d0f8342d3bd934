package com.syrevio.client.gui;

final class DelayedFinishTask implements Runnable {

    private ControlPanel session;

    DelayedFinishTask(ControlPanel session) {
        this.session = session;
    }

    public final void run() {
        try {
            // Waits half a second first. An interrupt is printed, and finish still runs.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        session.finisher.finish();
        Logger.log("2");
    }

}
