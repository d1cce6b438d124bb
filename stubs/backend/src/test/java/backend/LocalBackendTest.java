package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util.MoshiKtKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.moshi.Moshi;
import converter.BasicConverterFactory;
import com.zennolix.android.dto.ShareobDataDto;
import com.zennolix.android.dto.ShareobUrlDto;
import com.zennolix.android.model.api.ContentApi;
import com.zennolix.android.model.api.ShareobApi;
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem;
import com.zennolix.protobuf.content.v3.mobile.Retailer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * The server on a free port with the shipped data folder, asked through the app's own Retrofit
 * interfaces, built the way network/api/ServiceFactory builds them (RxJava2 calls, protobuf first,
 * then the app's Moshi).
 */
public class LocalBackendTest {
    private static LocalBackend backend;
    private static Retrofit.Builder retrofit;

    @BeforeClass
    public static void start() throws Exception {
        backend = new LocalBackend(0, Paths.get("data"));
        backend.start();
        Moshi moshi = MoshiKtKt.registerAppAdapters(new Moshi.Builder()).build();
        retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(BasicConverterFactory.Companion.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi));
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    private static <T> T api(String path, Class<T> type) {
        return retrofit.baseUrl("http://127.0.0.1:" + backend.port() + path).build().create(type);
    }

    @Test
    public void retailerIsTheDataFolders() throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("data", "content.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject expected = data.getAsJsonArray("retailers").get(0).getAsJsonObject();

        Retailer retailer = api("/content/", ContentApi.class).getRetailer(expected.get("id").getAsString(), null).blockingGet();

        assertEquals(expected.get("title").getAsString(), retailer.title);
        assertEquals(expected.get("id").getAsString().replace("-", ""), retailer.id.hex());
        assertTrue(retailer.logoUrl.startsWith("http://127.0.0.1:" + backend.port() + "/images/"));
    }

    @Test
    public void sharedListIsReadBack() {
        ShareobApi shareob = api("/shareob/", ShareobApi.class);
        ShareobDataDto list = new ShareobDataDto(List.of(), List.of(new DataSyncCustomCartItem("item-1", "Rye bread", false, 1.5e12)));

        ShareobUrlDto url = shareob.createShare(list).blockingGet();
        String id = url.getUrl().substring(url.getUrl().lastIndexOf('/') + 1);
        ShareobDataDto back = shareob.getShare(id).blockingGet();

        assertEquals(1, back.getCustomItems().size());
        assertEquals("item-1", back.getCustomItems().get(0).getUuid());
        assertEquals("Rye bread", back.getCustomItems().get(0).getDescription());
        assertTrue(back.getItems().isEmpty());
    }
}
