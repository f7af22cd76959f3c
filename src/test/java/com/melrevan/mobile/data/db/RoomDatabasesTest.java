/*
 * Checks that the claim, flexible spending and content DAOs store and read back rows, including
 * LocalDate fields and claim categories. It also checks that the data cache clear run through
 * WorkManager empties a table and restarts its ids, and that content can be deleted, replaced and
 * queried by its keys. Every DAO call goes through offMainThread, and each test gets its database
 * from the static getDatabase of AsrDatabase or ContentDatabase.
 */
package com.melrevan.mobile.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.melrevan.mobile.common.workers.DataCacheManager;
import com.melrevan.mobile.data.dao.ClaimDetailDao;
import com.melrevan.mobile.data.dao.ClaimListDao;
import com.melrevan.mobile.data.dao.ContentItemDAO;
import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;
import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The app's Room databases and DAOs on Robolectric's SQLite. Room refuses the main thread, so the
 * DAO calls run on a worker thread as the use cases' background poster runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDatabasesTest {

    /**
     * The Robolectric application, passed to the database getters, DataCacheManager and
     * WorkManager.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    private static <T> T offMainThread(Callable<T> work) throws Exception {
        // Submits the work to a new single-thread executor and blocks on get(), so the test goes
        // on only after the work has finished. An exception thrown by the work comes back wrapped
        // in an ExecutionException and fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void claimsAreReadBackPerCategoryAndWithTheirDetail() throws Exception {
        AsrDatabase db = AsrDatabase.getDatabase(context);
        ClaimListDao listDao = db.claimListDao();
        ClaimDetailDao detailDao = db.claimDetailDao();
        // All saves run in one background task that returns null, because a Callable must return a
        // value.
        offMainThread(() -> {
            // Two of the three items are PROCESSED and one is PENDED, so a PROCESSED query can be
            // checked for both filtering and order.
            listDao.saveClaimListItems(Arrays.asList(
                    new ClaimListItem("S", "1", "01", ClaimCategory.PROCESSED, "Clinic A", LocalDate.of(2023, 5, 1), 100.0, "C1", "MED"),
                    new ClaimListItem("S", "1", "01", ClaimCategory.PENDED, "Clinic B", LocalDate.of(2023, 6, 1), 50.0, "C2", "MED"),
                    new ClaimListItem("S", "1", "01", ClaimCategory.PROCESSED, "Clinic C", LocalDate.of(2024, 2, 29), 75.5, "C3", "DEN")));
            listDao.saveReceivedClaimListItems(Collections.singletonList(
                    new ReceivedClaimListItem("S", "1", "01", ClaimCategory.RECEIVED, "Clinic D", LocalDate.of(2024, 1, 2), 20.0, "B9", "7")));
            detailDao.saveClaimDetail(new ClaimDetail("C1", "PAID", "S", "1", "01", "Pat", "Emp", "G1", "Group", "Clinic A",
                    LocalDate.of(2023, 5, 1), true, 2, 1));
            detailDao.saveClaimLineItems(Arrays.asList(
                    new ClaimLineItem("C1", LocalDate.of(2023, 5, 1), "99213", "Visit", 100, 10, 0, 90, 20, 5, 80, 52, 25, "R1", "$25.00"),
                    new ClaimLineItem("C1", LocalDate.of(2023, 5, 2), "80050", "Lab", 40, 0, 40, 0, 0, 0, 0, 0, 40, "", "$40.00")));
            detailDao.saveClaimPayments(Collections.singletonList(new ClaimPayment("C1", "P1", "Clinic A", LocalDate.of(2023, 6, 15), 52)));
            detailDao.saveClaimRemarkCodes(Collections.singletonList(new ClaimRemarkCode("C1", "R1", "Deductible applied")));
            return null;
        });

        // Only the two PROCESSED rows match. C3 is expected before C1, the reverse of the order
        // they were saved in, and C3 has the later incurred date.
        List<ClaimListItem> processed = offMainThread(() -> listDao.getClaimList("S", "1", "01", ClaimCategory.PROCESSED));
        assertEquals(Arrays.asList("C3", "C1"), Arrays.asList(processed.get(0).getClaimNumber(), processed.get(1).getClaimNumber()));
        assertEquals(LocalDate.of(2024, 2, 29), processed.get(0).getIncurredDate());
        assertEquals(ClaimCategory.PROCESSED, processed.get(0).getClaimCategory());
        // Received claims are saved and read through their own methods; the batch number B9 and
        // the RECEIVED category must survive that separate path.
        List<ReceivedClaimListItem> received = offMainThread(() -> listDao.getReceivedClaimList("S", "1", "01"));
        assertEquals("B9", received.get(0).getBatchNumber());
        assertEquals(ClaimCategory.RECEIVED, received.get(0).getClaimCategory());

        // The detail, its line items, payments and remark codes are all looked up by the claim
        // number C1 they were saved under.
        ClaimDetail detail = offMainThread(() -> detailDao.getClaimDetail("C1"));
        assertEquals(LocalDate.of(2023, 5, 1), detail.getIncurredFromDate());
        assertTrue(detail.hasEobFile());
        List<ClaimLineItem> lineItems = offMainThread(() -> detailDao.getClaimLineItems("C1"));
        assertEquals(2, lineItems.size());
        assertEquals(LocalDate.of(2023, 5, 2), lineItems.get(1).getDateOfService());
        // The first line item's paid amount is 52, the twelfth constructor value. The comparison
        // uses a delta of 0.0 because a whole number round-trips exactly.
        assertEquals(52.0, lineItems.get(0).getPaidAmount(), 0.0);
        assertEquals(LocalDate.of(2023, 6, 15), offMainThread(() -> detailDao.getClaimPayments("C1")).get(0).getPaymentDate());
        assertEquals("Deductible applied", offMainThread(() -> detailDao.getClaimRemarkCodes("C1")).get(0).getDescription());
    }

    @Test
    public void flexBalancesKeepTheirDates() throws Exception {
        AsrDatabase db = AsrDatabase.getDatabase(context);
        offMainThread(() -> {
            db.flexibleSpendingDao().saveFlexibleSpendingAccounts(Collections.singletonList(new FlexibleSpendingAccount(
                    2024, 3, "Health Care FSA", LocalDate.of(2024, 1, 1), LocalDate.of(2024, 12, 31), 640.5, 1200, 1000, 900, 20, 559.5)));
            return null;
        });

        // Filtering on account type id 3 picks out the saved account whatever other rows the table
        // holds.
        FlexibleSpendingAccount account = offMainThread(() -> db.flexibleSpendingDao().getFlexibleSpendingAccounts())
                .stream().filter(a -> a.getAccountTypeId() == 3).findFirst().get();
        assertEquals(LocalDate.of(2024, 1, 1), account.getPlanStartDate());
        assertEquals(LocalDate.of(2024, 12, 31), account.getPlanEndDate());
        assertEquals("Health Care FSA", account.getAccountTypeDescription());
        // A delta of 0.0 is enough here: 640.5 and 559.5 are exact binary fractions, so they come
        // back unchanged.
        assertEquals(640.5, account.getRemainingBalance(), 0.0);
        assertEquals(559.5, account.getClaimsPaidToDate(), 0.0);
    }

    @Test
    public void dataCacheClearEmptiesTheTablesAndRestartsTheirIds() throws Exception {
        AsrDatabase db = AsrDatabase.getDatabase(context);
        // The same one-item list is saved twice, so the id sequence has moved on before the clear.
        // The last assertion can then tell a restarted sequence from a continued one.
        List<FlexibleSpendingAccount> accounts = Collections.singletonList(new FlexibleSpendingAccount(
                2024, 1, "Dependent Care", LocalDate.of(2024, 1, 1), LocalDate.of(2024, 12, 31), 1, 1, 1, 1, 0, 0));
        offMainThread(() -> {
            db.flexibleSpendingDao().saveFlexibleSpendingAccounts(accounts);
            db.flexibleSpendingDao().saveFlexibleSpendingAccounts(accounts);
            return null;
        });

        // Runs the androidx.startup InitializationProvider, which runs the app's registered
        // initializers, so that WorkManager is ready before DataCacheManager enqueues work and
        // getInstance is called.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.melrevan.mobile.androidx-startup");
        new DataCacheManager(context).requestDataCacheClear(0, TimeUnit.SECONDS);
        WorkManager workManager = WorkManager.getInstance(context);
        // The clear is enqueued as unique work under this name; the loop below waits until two
        // entries exist under it.
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork("data_maintenance_work_tag").get();
        // Polls up to 100 times, 50 ms apart, until two work entries exist and both are finished.
        // Each pass idles the main looper so that callbacks posted there run. If the limit runs
        // out, the assertions below report whatever state is left.
        for (int i = 0; i < 100 && (infos.size() < 2 || !infos.get(0).getState().isFinished() || !infos.get(1).getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            infos = workManager.getWorkInfosForUniqueWork("data_maintenance_work_tag").get();
        }

        // Only the second entry is required to have SUCCEEDED; the first only has to be finished
        // for the loop to stop.
        assertEquals(WorkInfo.State.SUCCEEDED, infos.get(1).getState());
        assertTrue(offMainThread(() -> db.flexibleSpendingDao().getFlexibleSpendingAccounts()).isEmpty());
        offMainThread(() -> {
            db.flexibleSpendingDao().saveFlexibleSpendingAccounts(accounts);
            return null;
        });
        // After a restart, the first row saved again gets id 1. Without one it would get the next
        // id after the two used before the clear.
        assertEquals(1, offMainThread(() -> db.flexibleSpendingDao().getFlexibleSpendingAccounts()).get(0).getId());
    }

    @Test
    public void contentItemsAreReplacedAndQueriedByTypeAndArea() throws Exception {
        ContentItemDAO dao = ContentDatabase.getDatabase(context).contentItemDAO();
        offMainThread(() -> {
            // The old item is deleted by deleteAllContent before the two new ones are inserted, so
            // "old terms" must not come back.
            dao.insertContentItems(Collections.singletonList(new ContentItem("MEMBER", "MEMBER", "POLICY", "TERMS", "OK", "BODY", "old terms")));
            dao.deleteAllContent();
            dao.insertContentItems(Arrays.asList(
                    new ContentItem("MEMBER", "MEMBER", "POLICY", "TERMS", "OK", "BODY", "new terms"),
                    new ContentItem("MEMBER_APP", "MEMBER", "PAPERLESS", "PREFERENCES", "OK", "TITLE", "Go paperless")));
            return null;
        });

        // The query matches the second to fifth constructor values of the terms item, so exactly
        // one item is found and it carries the new text.
        List<ContentItem> terms = offMainThread(() -> dao.getContentItems("MEMBER", "POLICY", "TERMS", "OK"));
        assertEquals(1, terms.size());
        assertEquals("new terms", terms.get(0).getItemContent());
        // This query matches the first and third values, MEMBER_APP and PAPERLESS.
        List<ContentItem> paperless = offMainThread(() -> dao.getContentCollectionArea("MEMBER_APP", "PAPERLESS"));
        assertEquals("Go paperless", paperless.get(0).getItemContent());
        // Both items share MEMBER as their second value, but only the terms item has MEMBER first.
        // A count of 1 therefore shows that getContentCollection matches on the first value.
        assertEquals(1, offMainThread(() -> dao.getContentCollection("MEMBER")).size());
    }
}
