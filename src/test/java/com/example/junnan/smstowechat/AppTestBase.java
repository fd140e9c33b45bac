package com.example.junnan.smstowechat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Server酱 is a MockWebServer on this machine, reached through Const.SERVER_URL; it answers
 * success unless a test enqueues another answer. AsyncTasks run in the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        QueueDispatcher dispatcher = new QueueDispatcher();
        dispatcher.setFailFast(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"success\"}"));
        server.setDispatcher(dispatcher);
        server.start();
        Const.SERVER_URL = server.url("/").toString();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next request as "path form", the form decoded, or null when none came. */
    protected String nextPost() throws Exception {
        RecordedRequest request = server.takeRequest(100, TimeUnit.MILLISECONDS);
        return request == null ? null
                : request.getPath() + " " + URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }
}
