/*
 * Runnable bound to the session receiver whose run does nothing.
 */
package com.zalvolor.ui.acitivty.profile;

final class NoOpTask
    implements Runnable
{
    final SessionReceiver host;
    
    NoOpTask(SessionReceiver receiver)
    {
        host = receiver;
    }

    @Override
    public final void run()
    {
    }
}
