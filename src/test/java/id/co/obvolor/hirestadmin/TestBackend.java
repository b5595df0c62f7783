package id.co.obvolor.hirestadmin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import id.co.obvolor.hirestadmin.session.SessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * Runs the backend replacement (stubs/backend), compiled once, on one port of 127.0.0.1 for the
 * whole test run, and points the app's base URL setting at it before the app's classes load.
 */
public final class TestBackend {

    /** Kept in the system properties, which every Robolectric sandbox of the run shares. */
    private static final String PROCESS = "hirest.backend.process";
    /**
     * Holds the HttpServer that answerAll started, so that restart can stop it and free the port.
     */
    private static final String FAILING = "hirest.backend.failing";

    private TestBackend() {
    }

    /** Starts the backend anew, from its seed, so that each test sees the same state. */
    public static synchronized void restart() throws Exception {
        // The base URL is set once per run; every later restart reuses its port.
        String url = System.getProperty("hirest.base_url");
        int port;
        if (url == null) {
            // Port 0 makes the system pick a free port. The socket is closed so the backend can
            // bind that port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty("hirest.base_url", "http://127.0.0.1:" + port + "/");
        } else {
            port = Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"));
        }
        // Removed as well as stopped, so a later restart does not stop the same server a second
        // time.
        HttpServer failing = (HttpServer) System.getProperties().remove(FAILING);
        if (failing != null)
            failing.stop(0);
        Process process = (Process) System.getProperties().get(PROCESS);
        if (process != null) {
            process.destroy();
            // Waits for the old process to end, so its port is free before the new one starts.
            process.waitFor();
        } else {
            // Registered only at the first start. At exit it destroys whichever process is stored
            // by then.
            Runtime.getRuntime().addShutdownHook(new Thread(() -> ((Process) System.getProperties().get(PROCESS)).destroy()));
        }
        String bin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
        // No stored process means this is the run's first start.
        if (process == null && new ProcessBuilder(bin + "javac", "-d", "target/backend", "stubs/backend/HotelBackend.java")
                .inheritIO().start().waitFor() != 0)
            throw new IllegalStateException("backend did not compile");
        // compiled once per run, since compiling the source at each start is slow
        process = new ProcessBuilder(bin + "java", "-cp", "target/backend", "HotelBackend", String.valueOf(port))
                .inheritIO().start();
        System.getProperties().put(PROCESS, process);
        // Gives up after 30 seconds. Each try connects with a 200 ms timeout and then sleeps 50
        // ms.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
                return;
            } catch (Exception e) {
                // A process that has died fails at once instead of waiting out the 30 seconds.
                if (System.currentTimeMillis() > end || !process.isAlive())
                    throw new IllegalStateException("backend did not start", e);
                Thread.sleep(50);
            }
        }
    }

    /** Until the next restart, the backend's port answers every request with that HTTP status and no body. */
    public static synchronized void answerAll(int status) throws Exception {
        Process process = (Process) System.getProperties().get(PROCESS);
        // The backend must release the port before the HttpServer can bind it; the next restart
        // brings the backend back.
        process.destroy();
        process.waitFor();
        String url = System.getProperty("hirest.base_url");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Integer.parseInt(url.replaceAll(".*:(\\d+)/$", "$1"))), 0);
        server.createContext("/", exchange -> {
            // A length of -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.getProperties().put(FAILING, server);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most; returns whether it held. */
    public static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The condition is checked after idling, so callbacks posted by replies have
                // already run.
                if (condition.call())
                    return true;
            } catch (RuntimeException ignored) {
                // a view that is not there yet
            }
            Thread.sleep(10);
        }
        // One last idle and check after the deadline, so a condition that became true late still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    /** What pulling a list down does: the toasts are cleared, the spinner shows and the list's listener reloads it. */
    public static void pull(SwipeRefreshLayout refresh) {
        ShadowToast.reset();
        refresh.setRefreshing(true);
        // The listener is read from the private field "mListener", so this depends on that field's
        // name in the support library.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
    }

    /**
     * The session Fragment_login stores for the in-room account of room 101 (user 3), whose guest 4
     * is checked in from yesterday to the day after tomorrow in the seed.
     */
    public static SessionManager inRoomSession() {
        SessionManager session = ((HiRestApplication) RuntimeEnvironment.getApplication()).getSessionManager();
        session.setLogin(true);
        session.setUserId("3");
        session.setNicknameHotel("hirestnew");
        session.setUserProfilId("3");
        session.setUserIdGuest("4");
        session.setDateCheckinGuest(day(-1) + " 14:00:00");
        // The stay spans from yesterday to two days ahead, so today lies inside it and the in-room
        // menu applies.
        session.setDateCheckoutGuest(day(2) + " 12:00:00");
        session.setHotelPhoneNumber("62215550101");
        return session;
    }

    /** Today moved by that many days, as yyyy-MM-dd. */
    public static String day(int days) {
        // Calendar.add rolls over month and year ends: January 31 plus one day gives February 1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
