package com.lanremex.hyfit.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanremex.hyfit.ServerTestSupport;
import com.lanremex.hyfit.network.feedback.FBRequestUtils;
import com.lanremex.hyfit.network.feedback.NetWorkFeedBack;
import com.lanremex.hyfit.network.feedback.bean.FBTicketBean;
import com.lanremex.hyfit.network.feedback.bean.FBTicketConfig;
import com.lanremex.hyfit.network.feedback.qcloud.ImageCompressUtil;
import com.lanremex.hyfit.network.response.Response;
import com.lanremex.hyfit.sharedpreferences.SpUtils;
import com.lanremex.hyfit.stubserver.FeedbackRoutes;
import com.lanremex.hyfit.stubserver.LocalServer;
import com.lanremex.hyfit.stubserver.ServerState;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.lanremex.hyfit.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the ticket jobs rest on: pages of 5 (the page the server answers, the last page, a page
 * past the end), the day's ticket count the submit screen checks, and the 500 KB image rule.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackRulesTest {

    private final LocalServer server = ServerTestSupport.server();
    private ServerState.Account account;

    @Before
    public void logIn() {
        NetWorkFeedBack.getInstance().init();
        account = server.state.newAccount();
        SpUtils.saveData("key_login_authcode", server.state.login(account, null).get("authcode"));
    }

    private static <T> T result(Observable<Response<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        NetWorkFeedBack.toSubscribe(call, result::set, (Consumer<Throwable>) error::set);
        await(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    private void addTickets(int count, LocalDate day) {
        FeedbackRoutes routes = server.routes(FeedbackRoutes.class);
        for (int i = 0; i < count; i++) {
            FeedbackRoutes.Ticket ticket = new FeedbackRoutes.Ticket();
            ticket.id = routes.tickets.size() + 1;
            ticket.uid = account.uid;
            ticket.typeId = 1;
            ticket.description = "ticket " + ticket.id;
            ticket.day = day;
            routes.tickets.add(ticket);
        }
    }

    @Test
    public void ticketsComeFiveAPageAndTheDayCountIsKept() {
        addTickets(11, LocalDate.now().minusDays(1));
        addTickets(1, LocalDate.now());
        FBTicketBean first = result(FBRequestUtils.getMyTicketList(1, 5));
        assertEquals(1, first.getCurrent_page());
        assertEquals(3, first.getLast_page());
        assertEquals(5, first.getData().size());
        assertEquals("newest first", "ticket " + server.routes(FeedbackRoutes.class).tickets.size(),
                first.getData().get(0).getDescription());
        FBTicketBean last = result(FBRequestUtils.getMyTicketList(4, 5));
        assertEquals("a page past the end answers the last page", 3, last.getCurrent_page());
        assertEquals(2, last.getData().size());

        FBTicketConfig config = result(FBRequestUtils.getTicketConfig());
        assertEquals("only today's tickets count", 1, config.getUsed_cnt());
        assertEquals(server.routes(FeedbackRoutes.class).maxTicketPerDay, config.getMax_ticket_per_day());
    }

    private static File noisyImage(Context context, int size) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] pixels = new int[size * size];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        File file = new File(context.getCacheDir(), "noisy" + size + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imagesAreCompressedTo500KbOrLess() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File big = noisyImage(context, 1000);
        assertTrue(big.length() > 500 * 1024);
        File compressed = ImageCompressUtil.compressSync(context, big, ImageCompressUtil.DEFAULT_MAX_SIZE_KB);
        assertTrue(compressed.length() / 1024 <= 500);
        assertNotNull("a JPEG that decodes", BitmapFactory.decodeFile(compressed.getAbsolutePath()));

        File small = noisyImage(context, 100);
        assertSame("a small image is sent as it is", small,
                ImageCompressUtil.compressSync(context, small, ImageCompressUtil.DEFAULT_MAX_SIZE_KB));
    }
}
