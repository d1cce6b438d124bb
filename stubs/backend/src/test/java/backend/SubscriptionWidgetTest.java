package backend;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import app.widget.subscriptions.SubscriptionWidgetProvider;
import com.lessy.android.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * J16: a subscriptions widget a launcher places enqueues the load of the signed-in user's subscriptions; WorkManager
 * runs it (as its job service does), the app loads them from this server (the data folder's keyword subscriptions)
 * and the widget shows their count of new offers.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SubscriptionWidgetTest {
    @Test
    public void aPlacedWidgetShowsTheDataFoldersSubscriptions() throws Exception {
        try (JobStart start = new JobStart()) {
            Application app = RuntimeEnvironment.getApplication();
            start.component().getPrefs().setAuthorized(true); // a signed-in user's widget loads the subscriptions
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
            int id = widgets.createWidget(SubscriptionWidgetProvider.class, R.layout.subscriptions_widget_2x2);
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SubscriptionsWorker").get();
            WorkManagerImpl.getInstance(app).startWork(work.get(0).getId().toString());
            String offers = app.getResources().getQuantityString(R.plurals.subscriptionWidgetOffersCount, 1, 1);
            assertNotNull(JobStart.waitFor(start.root,
                    v -> offers.contentEquals(((TextView) widgets.getViewFor(id).findViewById(R.id.subTitleText)).getText())));
        }
    }
}
