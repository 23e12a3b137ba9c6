/*
 * Stores recent payees as a single JSON list. Each add method builds a PaymentRequest and calls
 * add, which stamps the request with the time. On the background pool, add then loads the list,
 * removes entries with the same payee key, puts the new entry first, trims the list to 50 and
 * writes it back. getRecentTransactions loads the list on the same pool and returns a copy of its
 * head.
 */
package in.zeta.android.recents;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.payments.model.PaymentRequest;
import in.zeta.android.payments.model.ShopPayee;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The people, bank accounts and shops the user paid recently, newest first, kept in a local store.
 * Paying the same payee again moves it to the front instead of adding it twice. Writes and reads
 * run on the background pool.
 */
public class RecentTxnService {

    private static final String STORE_NAME = "recentTransactionsStore";
    private static final String KEY_RECENT_TRANSACTIONS = "recentTransactions";
    /**
     * When a 51st distinct payee is added, the oldest entry is dropped.
     */
    private static final int MAX_RECENT_TRANSACTIONS = 50;
    /**
     * The TypeToken keeps the generic element type, so the JSON reads back as PaymentRequest
     * objects.
     */
    private static final Type TYPE_RECENT_TRANSACTIONS = new TypeToken<List<PaymentRequest>>() {}.getType();

    private final JsonKVStore store;
    private final ThreadPoolService threadPoolService;
    /**
     * Serializes each load-modify-write in add, so two adds running on pool threads cannot
     * overwrite each other's result.
     */
    private final Object lock = new Object();

    @Inject
    public RecentTxnService(Context context, @Named("bgpool") ThreadPoolService threadPoolService) {
        this.store = new JsonKVStore(context, STORE_NAME);
        this.threadPoolService = threadPoolService;
    }

    /**
     * A payment to a merchant reached through a shortcut.
     */
    public void addRecentTransaction(String name, String picUrl, String creditAddress, boolean launchedFromShortcut) {
        // No shop id is set, so the entry is keyed by its credit address, or by its phone number
        // when that address is null.
        add(new PaymentRequest.PaymentRequestBuilder()
                .setContactName(name)
                .setAvatarUri(picUrl)
                .setCreditAddress(creditAddress)
                .setLaunchedFromShortcut(launchedFromShortcut));
    }

    /**
     * A payment to a shop, found by its shop ID or by scanning its QR code.
     */
    public void addRecentTransaction(String name, String shopId, String picUrl, String creditAddress,
                                     boolean launchedFromQRCode) {
        // Setting the shop id keys the entry by shop. Paying the same shop by ID and then by QR
        // code leaves a single entry.
        add(new PaymentRequest.PaymentRequestBuilder()
                .setContactName(name)
                .setShopId(shopId)
                .setAvatarUri(picUrl)
                .setCreditAddress(creditAddress)
                .setLaunchedFromQRCode(launchedFromQRCode));
    }

    /**
     * Keyed by IFSC code plus account number, because shop id is not set.
     */
    public void addBankPayee(BankAccountPayee bankPayee) {
        add(new PaymentRequest.PaymentRequestBuilder()
                .setBankId(bankPayee.getBankId())
                .setBankName(bankPayee.getBankName())
                .setBankDisplayName(bankPayee.getDisplayName())
                .setBankAccountNumber(bankPayee.getAccountNumber())
                .setIfscCode(bankPayee.getIfscCode())
                .setAvatarUri(bankPayee.getBankAvatarUri())
                .setContactName(bankPayee.getRecipientName()));
    }

    /**
     * shopId may be null; the entry then falls back to the credit address key.
     */
    public void addContactPayee(String creditAddress, String picUrl, ContactItem contactPayee, String shopId) {
        add(new PaymentRequest.PaymentRequestBuilder()
                .setContactId(contactPayee.getContactId())
                .setContactName(contactPayee.getContactName())
                .setPhoneNumber(contactPayee.getContactNumber())
                .setAvatarUri(picUrl)
                .setCreditAddress(creditAddress)
                .setShopId(shopId));
    }

    /**
     * At most limit recent payments, newest first.
     */
    public ListenableFuture<List<PaymentRequest>> getRecentTransactions(final int limit) {
        // The sublist is copied so the caller gets a list detached from the loaded one. A limit
        // above the size returns every entry, 0 returns an empty list, and a negative limit makes
        // subList throw, which fails the future.
        ListenableFutureTask<List<PaymentRequest>> task = ListenableFutureTask.create(() -> {
            List<PaymentRequest> recent = load();
            return new ArrayList<>(recent.subList(0, Math.min(limit, recent.size())));
        });
        // The future is returned before the load runs, so callers must wait for it or add a
        // listener.
        threadPoolService.execute(task);
        return task;
    }

    /**
     * The shops among the payments, in the same order.
     */
    public static List<ShopPayee> toShopPayees(List<PaymentRequest> paymentRequests) {
        // Entries without a shop id are skipped, and order is kept.
        List<ShopPayee> shops = new ArrayList<>();
        for (PaymentRequest request : paymentRequests) {
            if (request.getShopId() != null) {
                shops.add(new ShopPayee(request.getContactName(), request.getShopId(), request.getPhoneNumber(),
                        request.getAvatarUri(), request.getCreditAddress(), request.getScannedUri(),
                        request.isLaunchedFromQRCode(), request.isVendingMachinePayment()));
            }
        }
        return shops;
    }

    private void add(final PaymentRequest.PaymentRequestBuilder builder) {
        // The timestamp and build happen on the caller's thread, so the time is when add was
        // called, not when the list is written.
        builder.setTimestamp(String.valueOf(System.currentTimeMillis()));
        final PaymentRequest paymentRequest = builder.build();
        threadPoolService.execute(() -> {
            synchronized (lock) {
                List<PaymentRequest> recent = load();
                String key = keyOf(paymentRequest);
                // The loop runs backwards so removals do not shift entries that are still to be
                // checked, and every match is removed, not only the first.
                for (int i = recent.size() - 1; i >= 0; i--) {
                    if (key.equals(keyOf(recent.get(i)))) {
                        recent.remove(i);
                    }
                }
                recent.add(0, paymentRequest);
                // Trims from the end, so the oldest entries go. For example, 50 stored plus the
                // new one makes 51, and the last entry is removed.
                while (recent.size() > MAX_RECENT_TRANSACTIONS) {
                    recent.remove(recent.size() - 1);
                }
                // The whole list is rewritten on every add.
                store.putJson(KEY_RECENT_TRANSACTIONS, recent);
            }
        });
    }

    private List<PaymentRequest> load() {
        List<PaymentRequest> recent = store.getJson(KEY_RECENT_TRANSACTIONS, TYPE_RECENT_TRANSACTIONS);
        // A null read becomes a new mutable list, because add inserts into and removes from the
        // returned list.
        return recent == null ? new ArrayList<PaymentRequest>() : recent;
    }

    /**
     * Identifies the payee: its shop, bank account, credit address or phone number, in that
     * order of preference.
     */
    private static String keyOf(PaymentRequest request) {
        // Shop wins over every other field. Two requests with the same credit address but
        // different shop ids stay separate entries.
        if (request.getShopId() != null) {
            return "shop:" + request.getShopId();
        }
        if (request.getBankAccountNumber() != null) {
            // The IFSC code is part of the key, so equal account numbers at different branches do
            // not replace each other.
            return "bank:" + request.getIfscCode() + ":" + request.getBankAccountNumber();
        }
        if (request.getCreditAddress() != null) {
            return "address:" + request.getCreditAddress();
        }
        return "phone:" + request.getPhoneNumber();
    }
}
