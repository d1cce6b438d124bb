package backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
import app.cart.CartItem2;
import app.data.ShareRepository;
import app.di.AppComponent;
import app.di.AppComponent3;
import com.lessy.android.R;
import com.zennolix.android.model.cart.datasync.DataSyncCustomCartItem;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * A link to a list the server doesn't have (404) shows the page-not-found error and offers no "add to my list";
 * a list shared through the app's share repository is stored on this server, whose answer is the list's app link;
 * that link, sent to the running app next as a VIEW intent, shows the shared list on a screen of its own, and "add
 * to my list" puts its item into the user's shopping list.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SharedListLinkTest {
    @Test
    public void eachSharedListLinkShowsItsOwnList() throws Exception {
        try (JobStart start = new JobStart()) {
            AppComponent3 component = start.component();
            Field field = AppComponent.class.getDeclaredField("shareobController"); // the graph's one ShareRepository
            field.setAccessible(true);
            ShareRepository shares = (ShareRepository) field.get(component.getSharedDataStore());
            CartItem2 bread = new DataSyncCustomCartItem("shared-1", "Rye bread", false, 1.5e12).toCartItem();
            AtomicReference<String> link = new AtomicReference<>();
            Thread share = new Thread(() -> link.set(shares.createShare(List.of(bread))));
            share.start();
            share.join();

            String host = RuntimeEnvironment.getApplication().getString(R.string.mainAppLinksHost);
            start.open("https://" + host + "/s/no-such-list");
            String notFound = RuntimeEnvironment.getApplication().getString(R.string.pageNotFoundErrorTitle);
            assertNotNull(JobStart.waitFor(start.root, v -> v instanceof TextView && notFound.contentEquals(((TextView) v).getText())));
            assertNull(JobStart.find(start.root, v -> v.getId() == R.id.buttonAddMyCart));

            start.open(link.get());
            assertNotNull(JobStart.waitFor(start.root, v -> v instanceof TextView && "Rye bread".contentEquals(((TextView) v).getText())));
            JobStart.find(start.root, v -> v.getId() == R.id.buttonAddMyCart).performClick();
            assertNotNull(JobStart.waitFor(start.root, v -> component.getSharedDataStore().getCatalogRepo().getItems().stream()
                    .anyMatch(item -> "Rye bread".equals(item.getDescription()))));
        }
    }
}
