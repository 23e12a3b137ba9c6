/*
 * Keeps a per-card or per-cash-entity queue of transaction token IDs and their client tokens on
 * the device, and refills it from the token service. Token IDs live as a JSON list in a key-value
 * store keyed by the entity ID; each client token sits in the encrypted store under the
 * client-token prefix plus its token ID, and the entity's encryption key under the client-cipher
 * prefix plus the entity ID. popTokenId hands out the oldest ID, refillTokens sends that popped
 * ID's client token to the service for enough new entries to bring the queue back to
 * CACHED_TOKEN_COUNT, and storeTokens appends what comes back.
 */
package in.zeta.android.token;

import android.content.Context;

import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.OkHttpClient;

import in.zeta.android.commons.crypto.random.RandomBytes;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.ByteCipher;
import in.zeta.android.token.model.CipherPair;
import in.zeta.android.token.model.PutTokenRequest;
import in.zeta.android.token.model.TokenEntry;
import in.zeta.android.token.model.TokenExpandRequest;
import in.zeta.apollo.auth2.EncryptedStoreService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import timber.log.Timber;

public class TokenManager {

  /**
   * Target queue size; refillTokens asks for this many minus the IDs left after its pop.
   */
  public static final int CACHED_TOKEN_COUNT = 10;
  private static final String CLIENT_TOKEN_PREFIX = "clientToken_";
  private static final String CLIENT_CIPHER_PREFIX = "clientCipher_";

  private final JsonKVStore tokenStore;
  private final TokenServiceClient client;
  private final EncryptedStoreService encryptedStoreService;

  public TokenManager(Context context, String zetaEndpoint, EncryptedStoreService encryptedStoreService, OkHttpClient okHttpClient, Executor executor) {
    client = new TokenServiceClient(zetaEndpoint, okHttpClient, executor);
    tokenStore = new JsonKVStore(context, "TokenStore");
    this.encryptedStoreService = encryptedStoreService;
  }

  /**
   * Returns the service's expanded entries without storing them; storeCipherAndTokens is the
   * method here that persists such a list together with a key.
   */
  public ListenableFuture<List<TokenEntry>> putToken(String transactionToken) {
    PutTokenRequest request = new PutTokenRequest(transactionToken);
    return client.putTokenAndExpand(request);
  }

  public int countTokens(String cardNoOrCashEntityId) {
    return loadTokenIds(cardNoOrCashEntityId).size();
  }

  /**
   * Pops first and counts after, so the popped ID is excluded from the count and its client token
   * authorizes the expand request.
   */
  public ListenableFuture<Void> refillTokens(final String cardNoOrCashEntityId) {
    final String tokenId = popTokenId(cardNoOrCashEntityId);
    // E.g. 3 stored IDs: the pop leaves 2, so 8 new entries are requested.
    final int count = CACHED_TOKEN_COUNT - loadTokenIds(cardNoOrCashEntityId).size();
    // If loading the client token fails, the expand call is skipped and the returned future fails
    // with that error.
    return Futures.transformAsync(getClientToken(tokenId), new AsyncFunction<String, Void>() {
      @Override
      public ListenableFuture<Void> apply(String clientToken) throws Exception {
        TokenExpandRequest request = new TokenExpandRequest(clientToken, tokenId, count);
        final SettableFuture<Void> resultFuture = SettableFuture.create();
        Futures.addCallback(client.expandTokens(request), new FutureCallback<List<TokenEntry>>() {
          @Override
          public void onSuccess(List<TokenEntry> tokenEntries) {
            // The new IDs are appended before the future completes, so anything waiting on it sees
            // the refilled queue.
            storeExpandedTokens(tokenEntries);
          }

          public void storeExpandedTokens(List<TokenEntry> tokenEntries) {
            storeTokens(cardNoOrCashEntityId, tokenEntries);
            resultFuture.set(null);
          }

          @Override
          public void onFailure(Throwable throwable) {
            // The popped ID was already removed from the stored list, so a failed expand does not
            // put it back.
            resultFuture.setException(throwable);
          }
        });
        return resultFuture;
      }
    });
  }

  /**
   * The key is random and as long as the payload; the pair holds the key first and the cipher
   * bytes second.
   */
  public CipherPair encryptPayload(byte[] payloadBytes) {
    byte[] transientKey = RandomBytes.generate(payloadBytes.length);
    byte[] clientCipher = ByteCipher.encrypt(payloadBytes, transientKey);
    return new CipherPair(transientKey, clientCipher);
  }

  /**
   * Oldest first; returns null when nothing is stored. Synchronized with appendTokenIds so their
   * read-modify-write cycles on the stored list cannot interleave.
   */
  public synchronized String popTokenId(String cardNoOrCashEntityId) {
    String tokenId = null;
    List<String> tokenIds = loadTokenIds(cardNoOrCashEntityId);
    // loadTokenIds returns an immutable empty list when nothing is stored, and remove on an empty
    // list would throw.
    if (!tokenIds.isEmpty()) {
      tokenId = tokenIds.remove(0);
      tokenStore.putJson(cardNoOrCashEntityId, tokenIds);
    }
    return tokenId;
  }

  /**
   * Unlike getClientToken, a null stored value completes the future with null instead of failing
   * it.
   */
  public ListenableFuture<byte[]> getClientCipher(final String cardNoOrCashEntityId) {
    final SettableFuture<byte[]> settableFuture = SettableFuture.create();
    encryptedStoreService.get(CLIENT_CIPHER_PREFIX + cardNoOrCashEntityId, new EncryptedStoreService.EncryptedStoreCallback() {
      @Override
      public void onResult(String key, byte[] value) {
        settableFuture.set(value);
      }

      @Override
      public void onError(Exception e) {
        settableFuture.setException(e);
      }

      @Override
      public boolean shouldLoad() {
        return false;
      }
    });
    return settableFuture;
  }

  /**
   * Re-encodes the stored bytes with the same BaseEncoding.base64() that storeClientToken decoded with.
   * A null value fails the future with IllegalStateException.
   */
  public ListenableFuture<String> getClientToken(final String tokenId) {
    final SettableFuture<String> resultFuture = SettableFuture.create();
    encryptedStoreService.get(CLIENT_TOKEN_PREFIX + tokenId, new EncryptedStoreService.EncryptedStoreCallback() {
      @Override
      public void onResult(String key, byte[] value) {
        if (value == null)
          resultFuture.setException(new IllegalStateException("client token is null got token id " + tokenId));
        else
          resultFuture.set(BaseEncoding.base64().encode(value));
      }

      @Override
      public void onError(Exception e) {
        resultFuture.setException(e);
      }

      @Override
      public boolean shouldLoad() {
        return true;
      }
    });
    return resultFuture;
  }

  /**
   * Token IDs are appended before the key write starts; the key write reports back only through
   * the log, so this returns before it is known to have succeeded.
   */
  public void storeCipherAndTokens(final String cardNoOrCashEntityId, byte[] encryptionKey, List<TokenEntry> tokens) {
    storeTokens(cardNoOrCashEntityId, tokens);
    encryptedStoreService.put(CLIENT_CIPHER_PREFIX + cardNoOrCashEntityId, encryptionKey, new EncryptedStoreService.EncryptedStoreCallback() {
      @Override
      public void onResult(String key, byte[] value) {
        Timber.i("Successfully stored client cipher for %s", cardNoOrCashEntityId);
      }

      @Override
      public void onError(Exception e) {
        Timber.w(e, "Couldn't store client cipher for %s", cardNoOrCashEntityId);
      }

      @Override
      public boolean shouldLoad() {
        return false;
      }
    });
  }

  /**
   * IDs are loaded before their list is removed; loading afterwards would find none and leave
   * every per-token entry in the encrypted store.
   */
  public void removeTokens(String cardNoOrCashEntityId) {
    encryptedStoreService.remove(CLIENT_CIPHER_PREFIX + cardNoOrCashEntityId);
    List<String> tokenIds = loadTokenIds(cardNoOrCashEntityId);
    tokenStore.remove(cardNoOrCashEntityId);
    for (String tokenId : tokenIds) {
      encryptedStoreService.remove(CLIENT_TOKEN_PREFIX + tokenId);
    }
  }

  /**
   * Needs both at least one queued token ID and a stored key for the entity.
   */
  public boolean hasClientCipher(String cardNoOrCashEntityId) {
    return !loadTokenIds(cardNoOrCashEntityId).isEmpty() && encryptedStoreService.contains(CLIENT_CIPHER_PREFIX + cardNoOrCashEntityId);
  }

  /**
   * Each client token is put first, then all IDs are appended in the service's order in one step.
   */
  private void storeTokens(String cardNoOrCashEntityId, List<TokenEntry> tokens) {
    List<String> tokenIds = new ArrayList<>();
    for (TokenEntry token : tokens) {
      tokenIds.add(token.tokenId);
      storeClientToken(token.tokenId, token.clientToken);
    }
    appendTokenIds(cardNoOrCashEntityId, tokenIds);
  }

  private void storeClientToken(final String tokenId, String clientToken) {
    // Throws IllegalArgumentException on text that is not base64, ending the loop before any ID of
    // the batch is appended.
    byte[] encodedClientToken = BaseEncoding.base64().decode(clientToken);
    encryptedStoreService.put(CLIENT_TOKEN_PREFIX + tokenId, encodedClientToken, new EncryptedStoreService.EncryptedStoreCallback() {
      @Override
      public void onResult(String key, byte[] value) {
        Timber.i("Successfully stored client token for %s", tokenId);
      }

      @Override
      public void onError(Exception e) {
        // Put failures are only logged, so the ID is still appended without its client token.
        Timber.d(e, "Couldn't store client token for %s", tokenId);
      }

      @Override
      public boolean shouldLoad() {
        return false;
      }
    });
  }

  /**
   * Copies into a new ArrayList because the loaded list may be the immutable empty list.
   */
  private synchronized void appendTokenIds(String cardNoOrCashEntityId, List<String> newTokenIds) {
    List<String> tokenIds = loadTokenIds(cardNoOrCashEntityId);
    List<String> allTokenIds = new ArrayList<>(tokenIds);
    allTokenIds.addAll(newTokenIds);
    tokenStore.putJson(cardNoOrCashEntityId, allTokenIds);
  }

  private List<String> loadTokenIds(String cardNoOrCashEntityId) {
    List<String> tokenIds;
    if (tokenStore.contains(cardNoOrCashEntityId)) {
      // The TypeToken keeps the List<String> element type so Gson restores strings.
      Type type = new TypeToken<List<String>>() {
      }.getType();
      tokenIds = tokenStore.getJson(cardNoOrCashEntityId, type);
    } else
      tokenIds = Collections.emptyList();
    return tokenIds;
  }
}
