/*
 * Tracks whether the premium product is owned and drives buying it through the client held in
 * billingClient. startPurchase hands the x.y() product id to the client with a
 * BillingFlowCallback. launchBillingFlow turns each matching j entry into a buy intent and starts
 * ProxyBillingActivity, and m handles result codes, passing code 0 purchase lists to
 * showPurchaseResults. refreshPurchases runs only while premium is locked; it fetches existing
 * inapp purchases and hands them to processPurchases. Both paths keep only purchases whose RSA
 * signature verifies and whose productId equals x.y(), then set premiumUnlocked, call the
 * registered PurchaseListener values and acknowledge, queuing a timed retry when acknowledgement
 * yields a non-zero code.
 */
package app.billing.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import c.u.x;

import com.android.billingclient.api.ProxyBillingActivity;

import com.google.common.io.BaseEncoding;

import d.a.c.storage.PremiumListener;

import e.a.a.a.a;
import e.a.a.a.b0;
import e.a.a.a.c0;
import e.a.a.a.c_2;
import e.a.a.a.d_2;
import e.a.a.a.f0;
import e.a.a.a.f_2;
import e.a.a.a.g0;
import e.a.a.a.g_2;
import e.a.a.a.h_2;
import e.a.a.a.i_2;
import e.a.a.a.j;
import e.a.a.a.l;
import e.a.a.a.m;
import e.a.a.a.o;
import e.a.a.a.t;
import e.a.a.a.v;
import e.a.a.a.y;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements i_2, whose m method takes a g_2 result and a purchase list; the constructor hands
 * this instance to the client it creates, and launchBillingFlow also casts a client field back to
 * PurchaseManager to call m.
 */
public class PurchaseManager implements i_2 {

    /**
     * Used for toasts and given to the client; the constructor rejects null before anything else
     * depends on it.
     */
    public final Context context;
    /**
     * Built once in the constructor as a d_2; several methods cast it back to d_2 to read its
     * flags and call f, so swapping in another c_2 implementation would break those casts.
     */
    public final c_2 billingClient;

    /**
     * Only the values are read, in notifyListeners; the same PurchaseListener stored under two
     * keys is called twice per notification.
     */
    public Map<PremiumListener, PurchaseListener> listeners;

    /**
     * Only ever set to true in the code here; once true, refreshPurchases stops querying and stays
     * idle for the life of this object.
     */
    public boolean premiumUnlocked = false;

    /**
     * Each java.util.Timer owns one background thread, so tasks queued here run off the caller's
     * thread; scheduleRetry queues acknowledgement retries on secondaryRetryTimer.
     */
    public Timer primaryRetryTimer = new Timer("retry1");
    public Timer secondaryRetryTimer = new Timer("retry2");

    /**
     * The map is created before the null check, so it exists even when the constructor throws. For
     * a non-null context the client is built with this as its third argument, then b receives a
     * ConnectionListener before any other client call is made.
     */
    public PurchaseManager(Context context) {
        this.context = context;
        this.listeners = new HashMap<>();
        if (this.context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.billingClient = new d_2(null, this.context, this);
            this.billingClient.b(new ConnectionListener(this));
        }
    }

    /**
     * Reads productId from purchase.c and compares it with x.y(); a missing key reads as an empty
     * string from optString instead of throwing.
     */
    public static boolean isPremiumPurchase(h_2 purchase) {
        return purchase.c.optString("productId").equals(x.y());
    }

    /**
     * Applies the same productId test as isPremiumPurchase; showPurchaseResults uses this one as
     * its product filter.
     */
    public static boolean isPremiumProductPurchase(h_2 purchase) {
        return purchase.c.optString("productId").equals(x.y());
    }

    /**
     * Acts only when purchase.a() is 1 and the JSON holds acknowledged set to false; a missing
     * acknowledged key defaults to true, so such purchases are skipped without any call or retry.
     */
    public final void acknowledgePurchase(h_2 purchase) {
        AcknowledgeListener acknowledgeListener;
        g_2 result;

        if (purchase.a() == 1 && !purchase.c.optBoolean("acknowledged", true)) {
            acknowledgeListener = new AcknowledgeListener(this, purchase);
            JSONObject json = purchase.c;
            // Prefers the token field and falls back to purchaseToken; when both are missing the
            // value is an empty string, which the t.i branch below handles.
            String optionalData = json.optString("token", json.optString("purchaseToken"));
            if (optionalData == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            a ackParams = new a();
            ackParams.a = optionalData;
            d_2 client = (d_2) billingClient;
            // Each failing precondition picks a fixed t result without calling the client:
            // client.a() false gives t.l, an empty token gives t.i, and client.l false gives t.b.
            if (!client.a()) {
                result = t.l;
            } else if (TextUtils.isEmpty(ackParams.a)) {
                e.b.a.a.a.a.a.b("BillingClient", "Please provide a valid purchase token.");
                result = t.i;
            } else if (!client.l) {
                result = t.b;
            } else if (
                    client.f(new b0(client, ackParams, acknowledgeListener), 30000L,
                            new c0(acknowledgeListener)) != null
            ) {
                // A non-null future from f means the b0 task was queued with a 30000 ms limit and
                // c0 as the other argument; the method then returns here without scheduling a
                // retry itself.
                return;
            } else {
                // A null future means f did not queue the task, and client.c() then supplies the
                // result used for the retry decision.
                result = client.c();
            }
            // Every early failure lands here; scheduleRetry ignores a result whose a is 0, so only
            // non-zero codes queue a retry.
            acknowledgeListener.manager.scheduleRetry(acknowledgeListener.purchase, result);
        }
    }

    /**
     * Does nothing once premiumUnlocked is true. The query runs through client.f with a 5000 ms
     * limit and the calling thread blocks in get for up to 5 seconds, so the caller's thread is
     * held for that long on a slow client.
     */
    public void refreshPurchases() {

        if (!premiumUnlocked) {
            d_2 client = (d_2) billingClient;
            h_2.a query;


            if (!client.a()) {
                query = new h_2.a(t.l, null);
            } else if (TextUtils.isEmpty("inapp")) {
                e.b.a.a.a.a.a.b("BillingClient", "Please provide a valid SKU type.");
                query = new h_2.a(t.f, null);
            } else {
                Future f = client.f(new m(client, "inapp"), 5000L, null);

                try {
                    // Timeout or cancellation maps to t.m and any other failure to t.j, including
                    // a null future that fails at get; both carry a null list.
                    query = (h_2.a) f.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException timeout) {
                    query = new h_2.a(t.m, null);
                } catch (Exception error) {
                    query = new h_2.a(t.j, null);
                }
            }


            // Only the list is used and the result code is not checked, so a failed query, whose
            // list is null here, or an empty list leaves state unchanged.
            List<h_2> purchases = query.a;

            if (purchases != null && !purchases.isEmpty()) {
                processPurchases(purchases);
            }
        }
    }

    // Builds the RSA key that purchase signatures are checked against
    public final PublicKey loadPublicKey()
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Never decode or edit this text here. It goes through x.L with x.v(), then through base64,
        // before reaching KeyFactory.
        String base64 = x.L("KMYUUTCWGFWFIVJRJJHVI3DEJFITCVSMKZVWIV2RNRNFMVCWKJLFKRKKKJLFKOBRKJDEMTCTNJLEQV2VGB4VI23MK5JGWVSGKZVXIV2TGFYEKVTLJZLVGMDEJRIWW3CVKFLEUVCVGBXTCUJRKZHFMRSOKVJTCWSYKJKWIVSTNRHE4VLLMRDVCMBRIRJDA5CLKNVVUTCVNRFFMU3KKZGFORLMLJJTAMKRKNWGIRKRGFSEWVKVOBFU4RS2KBKWW5CIKMYXATKSIVHFQVCEJJHFK3C2JBKVMZCMKQYHIU2WGBRTAVTKJJDVEMKFPFJFISSWJUYVMTCRNRHEMVBRJZKFK23YI5KEMUSEKZKU4UCTKZYEGUSFNRLVMRLYJRJGUTSGJVVES6SWKVYEWVLLMN4VIMDYLJKFMSSFKZCXIWCRGFFEQUTMKZDVGMLQIRJVKMKTKNKVURSNNJFFQU3MLJFFM23MK5KTAZCLK5WGIWCWPJKXSVSFORLE4RTEKZLDCULZKNWHAWKSGBWFOUJRLJEFI2ZRKVJHUUSEKYYHIU2RGBNFMVSFJZLVGVCWJZLUMVSXKUYGIUCRKZYEOVD2JJQVM23UMFKEMWSOKZDE4RSUKVMTCUSWJZHVGMK2JJLGYTSFKEYVURCXIVYGCVDLLJLE2MCSKJKUKWSPKJLEMYKRGBUE4USWOBMFKVTMJRLGW3DBK5KVMSSWKZJE6VDLJJLFEVCSKNJXUSSRKNVXQWCNNRFFKVRQOBLVMVSSKJHEMUSEKRWHATSWIVDFKUSEJJFVG222JBIXUTSUKVVTSS2SGFSFIVBQPBMVIVS2LBLEK5CVKEYVUTCVNRNFKUKWLJKVI2ZRKNLDAWSGJZWFESSSGFYFEVSFJZQU2MLEJVJGYWSWKMYDCVKSKVYEGVCWNBHFMVCKK5JWY4CGKYYHG6SRGBSEYU3LGVEFM6SSIRJGWMKTKEYFMTSWKVHFKVDMJJBFORSWK5KEKNKOKVWGQR2UKZHEKVCVGVBVGRK2JZLFMTSUKNVFMTSSKZLFQVJQHFFE4VLQJFJFMUSUKZVXAR2OIVNEYVTMOBJFEMDQJNLHUULZKEYHQTCXKZWFMVCWJF5FC23UKNJGWUSGK5KEUV2SGFNFUVTMKZLU22SKKBKWYTSHKRLFMVCWIUYUWU3MKJKFMRLUKFJTC4CNKNCUMYKTGFNEQUTLNBDVMVSKJVLFK4CLKVVVERCNNJGXSUZQGVMFE22WLJJTANKLKFVWQSKUKZJEYUTMIJBU2MKVGBKWW5CMKVCXASSWPJFE6VCGNRFVM22SKVJXUTSEKZKWIT2SNNUE4VRRJZFFI22JPFLDATSXKNWFUT2WNM2UQV2WJJKVO23UK5LUKVSWKYYFERKSGBYFIUTLIZNFGMCWJNJWW3CXKNKTCTCRGA4VGVDLKZFFMVLQKVJTCVTBKNCWYVCRGFUE6VDLORKVCMKSIVGWW5CGK5LFUTSUKZFFEURQJJEVM2ZZKVKTC3CMKJVFMRSVGAYVIVSFGVHVOVK2IRLFK6CMKNKXARSWGB2FGUZQOBIVE23QLFLFM4CFJVVXAV2SIVUEEVDLJZKVG6SRGBLDCRSYKVWE4UCRNN2FOUT2JZKVEVJZMFKWWYZQKZLE4S2TPJLFSURRNRLVCMKOJRKWWMKZKVLFUU2VNM2UGTSVLJFFKMCOIRKDAWSJKZKTCYKSIZHEYVTLJZLE4RCWIRLWWZCDKZKWQRSWNRJE2VDLJJGVE23TPJLEKVSLKNVXARSTGFFFIVJQORDVGMKWKRKUK2ZZ",
                x.v());
        // Guava's base64 decoder turns the text into the DER SubjectPublicKeyInfo bytes that
        // X509EncodedKeySpec expects.
        byte[] decodedKey = BaseEncoding.base64().decode(base64);

        // The key is rebuilt on every call, so each verifySignature call repeats the text
        // transform, the decode and the KeyFactory work.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
    }

    /**
     * The check is SHA1withRSA over purchase.a, with purchase.b base64-decoded as the
     * signature. Any of the listed checked exceptions gives false, so that purchase is filtered
     * out.
     */
    public final boolean verifySignature(h_2 purchase) {

        try {
            // The signature is decoded before the key is loaded, so a fresh key is built per
            // purchase checked.
            byte[] decodedSignature = BaseEncoding.base64().decode(purchase.b);
            Signature signature = Signature.getInstance("SHA1withRSA");
            final PublicKey publicKey = loadPublicKey();
            signature.initVerify(publicKey);
            // Signs over purchase.a converted with the platform default charset via getBytes().
            signature.update(purchase.a.getBytes());
            return signature.verify(decodedSignature);
        } catch (NoSuchAlgorithmException|InvalidKeyException|SignatureException|InvalidKeySpecException error) {
            // printStackTrace writes to standard error; nothing else records why the purchase was
            // rejected.
            error.printStackTrace();
            return false;
        }
    }

    /**
     * Queues a PurchaseRetryTask for the same purchase 10,000 ms later whenever result.a is
     * non-zero; a zero code queues nothing. Each failing call queues its own task, so repeated
     * failures add further tasks to the same timer thread.
     */
    public void scheduleRetry(h_2 purchase, g_2 result) {

        if (result.a != 0) {


            secondaryRetryTimer.schedule(new PurchaseRetryTask(this, purchase), 10_000);
        }
    }


    /**
     * Acts on result.a: 0 walks list for entries whose a() equals x.y() and tries to start a buy
     * flow for each, 2 shows a network toast, and every other code, listed or not, does nothing.
     * Entries are cast to j, so with code 0 the list must hold j instances.
     */
    public void launchBillingFlow(Activity activity,
                                  g_2 result, List list) {
        switch(result.a) {
            case -2:
            case -1:
            case 1:
            default:
                break;
            case 0:
                if (!list.isEmpty()) {
                    for(Object skuDetailItem : list) {
                        // Each matching entry is handled alone in a one-element list, so a list
                        // with two matches goes through the whole flow twice.
                        if (((j)skuDetailItem).a().equals(x.y())) {
                            c_2 client = billingClient;
                            ArrayList<j> skuDetailsList = new ArrayList<j>();
                            skuDetailsList.add((j)skuDetailItem);

                            // The checks keep the rules the flow expects: a non-empty list without
                            // null entries and, for several entries, one shared type and one
                            // shared package name unless either entry has the play_pass_subs type.
                            if (skuDetailsList.isEmpty()) {
                                throw new IllegalArgumentException("SkuDetails must be provided.");
                            }
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                if (skuDetailsList.get(i) == null) {
                                    throw new IllegalArgumentException("SKU cannot be null.");
                                }
                            }
                            if (skuDetailsList.size() > 1) {
                                j firstListedSku = skuDetailsList.get(0);
                                String firstType = firstListedSku.b();
                                for (j otherSku : skuDetailsList) {
                                    if (!firstType.equals("play_pass_subs")
                                            && !otherSku.b().equals("play_pass_subs")
                                            && !firstType.equals(otherSku.b())) {
                                        throw new IllegalArgumentException("SKUs should have the same type.");
                                    }
                                }
                                String firstPackage = firstListedSku.c();
                                for (j otherSku : skuDetailsList) {
                                    if (!firstType.equals("play_pass_subs")
                                            && !otherSku.b().equals("play_pass_subs")
                                            && !firstPackage.equals(otherSku.c())) {
                                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                                    }
                                }
                            }

                            f_2 flowParams = new f_2();
                            // flowParams.a is true when the first item's c() is non-empty; the
                            // other optional fields are null, 0 or false, so only flowParams.a can
                            // make usesExtraParams true on this path.
                            flowParams.a = !skuDetailsList.get(0).c().isEmpty();
                            flowParams.b = null;
                            flowParams.e = null;
                            flowParams.c = null;
                            flowParams.d = null;
                            flowParams.f = 0;
                            flowParams.g = skuDetailsList;
                            flowParams.h = false;

                            final String extraParamsKey = "playBillingLibraryVersion";
                            g_2 billingResult;

                            d_2 clientImpl = (d_2) client;

                            // When clientImpl.a() is false the result is t.l and no callable is
                            // built; that result goes straight to m at the end.
                            if (!clientImpl.a()) {
                                billingResult = t.l;
                            } else {

                                    ArrayList<j> flowSkuDetails = new ArrayList();
                                    flowSkuDetails.addAll(flowParams.g);
                                    final j firstSku = (j) flowSkuDetails.get(0);
                                    String skuType = firstSku.b();

                                    // A subs item needs clientImpl.h, otherwise the else branch at
                                    // the bottom yields t.n; any other type passes straight on.
                                    if (!skuType.equals("subs") || clientImpl.h) {
                                        String oldSku = flowParams.c;
                                        // flowParams.c was set to null above, so oldSku is null on
                                        // this path and this check passes; it only bites if
                                        // flowParams.c is ever filled in.
                                        if (
                                                oldSku != null && !clientImpl.i
                                        ) {
                                            e.b.a.a.a.a.a.b("BillingClient",
                                                    "Current client doesn't support subscriptions " +
                                                            "update.");
                                            billingResult = t.o;
                                        } else {
                                            // Example: a non-empty package name makes flowParams.a
                                            // true, so a client whose k is false gets t.g; with k
                                            // true the same values travel in the extras bundle
                                            // built below.
                                            boolean usesExtraParams =
                                                    (flowParams.h || flowParams.b != null
                                                            || flowParams.e != null
                                                            || flowParams.f != 0 || flowParams.a) && !clientImpl.k;


                                            if (
                                                    usesExtraParams
                                            ) {
                                                e.b.a.a.a.a.a.b("BillingClient",
                                                        "Current client doesn't support extra params " +
                                                                "for buy intent.");
                                                billingResult = t.g;
                                            } else if (flowSkuDetails.size() > 1 && !clientImpl.p) {
                                                e.b.a.a.a.a.a.b("BillingClient",
                                                        "Current client doesn't support multi-item " +
                                                                "purchases.");
                                                billingResult = t.p;
                                            } else {

                                                    // Builds a log label by joining String.valueOf of
                                                    // each item with a comma and space, so items A and B
                                                    // give A, B.
                                                    String sku = "";

                                                    for(int skuIndex = 0; skuIndex < flowSkuDetails.size(); ++skuIndex) {

                                                        String previous = String.valueOf(sku);
                                                        String current = String.valueOf(flowSkuDetails.get(skuIndex));
                                                        sku = (new StringBuilder(previous.length() + current.length())).append(previous).append(current).toString();
                                                        if (skuIndex < flowSkuDetails.size() - 1) {
                                                            sku = String.valueOf(sku).concat(", ");
                                                        }
                                                    }

                                                int skuLength = String.valueOf(sku).length();
                                                int skuTypeLength = skuType.length();

                                                // 41 is the length of the two fixed texts, 28 plus
                                                // 13, so the builder starts with room for the whole
                                                // message.
                                                e.b.a.a.a.a.a.a("BillingClient",
                                                        (new StringBuilder(41 + skuLength + skuTypeLength)).append("Constructing buy intent for ").append(sku).append(", item type: ").append(skuType).toString());


                                                Callable buyIntentCallable;
                                                // With clientImpl.k the request goes through f0 with
                                                // the extras bundle; without it a g0 or l callable
                                                // is used and no bundle is built.
                                                if (clientImpl.k) {
                                                    boolean isSubSupported =
                                                            clientImpl.l;
                                                    boolean isExtraParamsSupported =
                                                            clientImpl.q;

                                                    // Every bundle carries clientImpl.b under
                                                    // playBillingLibraryVersion; the keys that follow
                                                    // are added only when their value is set, non-zero
                                                    // or true.
                                                    String libraryVersion = clientImpl.b;
                                                    Bundle buyIntentExtraParams = new Bundle();
                                                    buyIntentExtraParams.putString(extraParamsKey, libraryVersion);
                                                    if (flowParams.f != 0) {
                                                        buyIntentExtraParams.putInt("prorationMode", flowParams.f);
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.b)) {
                                                        buyIntentExtraParams.putString("accountId", flowParams.b);
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.e)) {
                                                        buyIntentExtraParams.putString("obfuscatedProfileId", flowParams.e);
                                                    }

                                                    if (flowParams.h) {
                                                        buyIntentExtraParams.putBoolean("vr", true);
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.c)) {
                                                        buyIntentExtraParams.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(new String[]{flowParams.c})));
                                                    }

                                                    if (!TextUtils.isEmpty(flowParams.d)) {
                                                        buyIntentExtraParams.putString("oldSkuPurchaseToken", flowParams.d);
                                                    }

                                                    String oldSkuPurchaseId = null;
                                                    if (!TextUtils.isEmpty(oldSkuPurchaseId)) {
                                                        buyIntentExtraParams.putString("oldSkuPurchaseId", oldSkuPurchaseId);
                                                    }

                                                    String paymentsPurchaseParams = null;
                                                    if (!TextUtils.isEmpty(paymentsPurchaseParams)) {
                                                        buyIntentExtraParams.putString("paymentsPurchaseParams", paymentsPurchaseParams);
                                                    }

                                                    // enablePendingPurchases is added only when both
                                                    // clientImpl.l and clientImpl.q are true.
                                                    if (isSubSupported && isExtraParamsSupported) {
                                                        buyIntentExtraParams.putBoolean("enablePendingPurchases", true);
                                                    }

                                                    // The three offer lists are parallel, one entry per
                                                    // item in order, so index i in each refers to the
                                                    // same item; each has flag records whether any entry
                                                    // is set, and a list enters the bundle only then.
                                                    ArrayList<String> offerIdTokenList = new ArrayList();
                                                    ArrayList skuDetailsTokens =
                                                            new ArrayList();
                                                    ArrayList<String> skuOfferIdList = new ArrayList();
                                                    ArrayList<Integer> skuOfferType = new ArrayList<Integer>();
                                                    int skuCount = flowSkuDetails.size();
                                                    boolean hasOfferIdTokens = false;
                                                    boolean hasOfferIds = false;
                                                    boolean hasOfferTypes = false;

                                                    for (int i = 0; i < skuCount; i++) {
                                                        j skuDetails = flowSkuDetails.get(i);
                                                        // skuDetailsToken is read from skuDetails.b and kept
                                                        // only when non-empty, so this list can be shorter
                                                        // than the item count and is not index-aligned with
                                                        // the offer lists.
                                                        if (!TextUtils.isEmpty(skuDetails.b.optString("skuDetailsToken"))) {
                                                            skuDetailsTokens.add(skuDetails.b.optString(
                                                                    "skuDetailsToken"));
                                                        }

                                                        String offerIdToken = "";
                                                        try {
                                                            // offer_id_token comes from parsing skuDetails.a as
                                                            // JSON, while offer_id and offer_type come from
                                                            // skuDetails.b; a missing offer_type reads as 0 and
                                                            // leaves hasOfferTypes false.
                                                            JSONObject json = new JSONObject(
                                                                    skuDetails.a);
                                                            offerIdToken = json.optString("offer_id_token");
                                                        } catch (JSONException ignored) {
                                                            // an unparsable original JSON leaves the token empty
                                                        }

                                                        String offerId = skuDetails.b.optString(
                                                                "offer_id");
                                                        int offerType = skuDetails.b.optInt("offer_type");
                                                        offerIdTokenList.add(offerIdToken);

                                                        hasOfferIdTokens |= !TextUtils.isEmpty(offerIdToken);
                                                        skuOfferIdList.add(offerId);
                                                        hasOfferIds |= !TextUtils.isEmpty(offerId);
                                                        skuOfferType.add(offerType);
                                                        hasOfferTypes |= offerType != 0;
                                                    }

                                                    if (!skuDetailsTokens.isEmpty()) {
                                                        buyIntentExtraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                    }

                                                    if (hasOfferIdTokens) {
                                                        // Offer tokens need clientImpl.n; without it t.h is
                                                        // sent to the PurchaseManager at clientImpl.d.b.a_4
                                                        // and continue moves to the next entry of list,
                                                        // skipping the m call at the end of the block.
                                                        if (!clientImpl.n) {
                                                            ((PurchaseManager) clientImpl.d.b.a_4).m(t.h, null);
                                                            continue;
                                                        }
                                                        buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokenList);
                                                    }


                                                    if (hasOfferIds) {
                                                        buyIntentExtraParams.putStringArrayList("SKU_OFFER_ID_LIST", skuOfferIdList);
                                                    }

                                                    if (hasOfferTypes) {
                                                        buyIntentExtraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferType);
                                                    }

                                                    // hasSkuPackageName later helps choose the integer
                                                    // passed to f0.
                                                    boolean hasSkuPackageName =
                                                            false;
                                                    if (!TextUtils.isEmpty(
                                                            firstSku.c())) {
                                                        buyIntentExtraParams.putString("skuPackageName",
                                                                firstSku.c());
                                                        hasSkuPackageName = true;
                                                    }

                                                    String accountName =
                                                            null;
                                                    if (!TextUtils.isEmpty(accountName)) {
                                                        buyIntentExtraParams.putString("accountName",
                                                                accountName);
                                                    }

                                                    // The first item travels as firstSku in the
                                                    // callable; only the items after it go into
                                                    // additionalSkus and additionalSkuTypes, built in
                                                    // the same order. Example: three items give two
                                                    // entries in each list.
                                                    if (flowSkuDetails.size() > 1) {
                                                        ArrayList<String> additionalSkus = new ArrayList<String>(
                                                                flowSkuDetails.size() - 1);
                                                        ArrayList<String> additionalSkuTypes = new ArrayList<String>(
                                                                flowSkuDetails.size() - 1);

                                                        for (int i2 = 1; i2 < flowSkuDetails.size(); ++i2) {
                                                            additionalSkus.add(flowSkuDetails.get(i2).a());
                                                            additionalSkuTypes.add(flowSkuDetails.get(i2).b());
                                                        }

                                                        buyIntentExtraParams.putStringArrayList("additionalSkus", additionalSkus);
                                                        buyIntentExtraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                    }

                                                    // A PROXY_PACKAGE extra on the activity's intent is
                                                    // forwarded along with its installed versionName,
                                                    // looked up through clientImpl.e_4; a package that
                                                    // is not installed records package not found
                                                    // instead.
                                                    if (!TextUtils.isEmpty(
                                                            activity.getIntent().getStringExtra(
                                                                    "PROXY_PACKAGE"))) {

                                                        String proxyPackageName =
                                                                activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                                        buyIntentExtraParams.putString("proxyPackage",
                                                                proxyPackageName);

                                                        try {
                                                            String proxyPackageVersion =
                                                                    (clientImpl.e_4).getPackageManager().getPackageInfo(proxyPackageName, 0).versionName;
                                                            buyIntentExtraParams.putString(
                                                                    "proxyPackageVersion",
                                                                    proxyPackageVersion);
                                                        } catch (PackageManager.NameNotFoundException notFound) {
                                                            buyIntentExtraParams.putString(
                                                                    "proxyPackageVersion",
                                                                    "package not found");
                                                        }
                                                    }

                                                    // The integer is 15 when clientImpl.o is true and a
                                                    // package name was added, else 9 when clientImpl.l
                                                    // is true, else 7 when flowParams.h is true, else 6.
                                                    // Example: o false and l true give 9; flowParams.h
                                                    // is false here, so with o and l both false the
                                                    // value is 6.
                                                    buyIntentCallable = new f0(clientImpl,
                                                            clientImpl.o && hasSkuPackageName ? 15 : (isSubSupported ? 9 : (flowParams.h ? 7 : 6)),
                                                            firstSku, skuType, flowParams, buyIntentExtraParams);


                                                } else {
                                                    // Without k, g0 is used when oldSku is set and l
                                                    // otherwise; neither receives the extras bundle.
                                                    buyIntentCallable = oldSku != null ?
                                                            new g0(clientImpl, flowParams,
                                                                    firstSku) :
                                                            new l(clientImpl, firstSku, skuType);
                                                }

                                                // f runs the callable with a 5000 ms limit and get
                                                // below waits up to the same 5000 ms on this thread,
                                                // so a slow client holds the caller for that long.
                                                Object future = clientImpl.f(buyIntentCallable, 5000L, null);

                                                try {
                                                    Bundle buyIntentBundle = (Bundle) ((Future) future).get(5000L, TimeUnit.MILLISECONDS);
                                                    // The value d returns for the bundle serves as the
                                                    // response code; a non-zero code is wrapped in a new
                                                    // g_2, passed to clientImpl.e, and the loop moves on
                                                    // without calling m.
                                                    int responseCode = e.b.a.a.a.a.a.d(buyIntentBundle, "BillingClient");
                                                    e.b.a.a.a.a.a.e(buyIntentBundle, "BillingClient");
                                                    if (responseCode != 0) {
                                                        // 52 leaves room for the 41-character fixed text
                                                        // plus an int of up to 11 characters, such as
                                                        // -2147483648.
                                                        e.b.a.a.a.a.a.b("BillingClient",
                                                                (new StringBuilder(52)).append("Unable to buy item, Error response code: ").append(responseCode).toString());
                                                        billingResult = new g_2();
                                                        billingResult.a = responseCode;
                                                        clientImpl.e(billingResult);
                                                        continue;
                                                    }
                                                    // On code 0 the PendingIntent stored under
                                                    // BUY_INTENT is handed to ProxyBillingActivity,
                                                    // which this activity starts; the loop then
                                                    // continues, so a started flow is not reported
                                                    // through m here.
                                                    Intent intent =
                                                            new Intent(activity, ProxyBillingActivity.class);
                                                    intent.putExtra("BUY_INTENT", (PendingIntent)
                                                            buyIntentBundle.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(intent);
                                                    billingResult = t.k;
                                                    continue;
                                                } catch (TimeoutException | CancellationException timeout) {
                                                    // 68 is the 50 characters before the sku plus the 18
                                                    // after it; the Exception message below has a
                                                    // one-character-longer prefix, hence 69.
                                                    e.b.a.a.a.a.a.b("BillingClient",
                                                            (new StringBuilder(68 + String.valueOf(sku).length())).append("Time out while launching billing flow: ; for sku: ").append(sku).append("; try to reconnect").toString());
                                                    // A timeout or cancellation gives t.m, which then
                                                    // reaches m at the end of the block.
                                                    billingResult = t.m;
                                                } catch (Exception error) {
                                                    e.b.a.a.a.a.a.b("BillingClient",
                                                            (new StringBuilder(69 + String.valueOf(sku).length())).append("Exception while launching billing flow: ; for sku: ").append(sku).append("; try to reconnect").toString());
                                                    // Any other failure gives t.l, including a null
                                                    // future from f, which fails when get is called on
                                                    // it.
                                                    billingResult = t.l;
                                                }
                                            }
                                        }
                                    } else {
                                        e.b.a.a.a.a.a.b("BillingClient",
                                                "Current client doesn't support subscriptions.");
                                        billingResult = t.n;
                                    }

                            }

                            // Failures go to the purchase listener registered with the billing client
                            ((PurchaseManager) clientImpl.d.b.a_4).m(billingResult, null);
                        }
                    }
                }
                // Ends the switch once every matching entry in list has been tried.
                break;
            case 2:
                // Code 2 only shows a short toast; nothing is retried or reported elsewhere.
                Toast.makeText(activity, "Unable to make purchase, network is down", Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }

    /**
     * Code 0 with a non-null list goes to showPurchaseResults; code 7 shows an already-owned toast
     * and falls into default; every other code, including those sent from launchBillingFlow, is
     * dropped without a message.
     */
    @Override
    public void m(g_2 result,
                  List<h_2> list) {

        switch(result.a) {
            case 0:
                if (list != null) {
                    showPurchaseResults(list);
                }
                break;
            case 7:
                Toast.makeText(context,"You already own CyvoRia premium!", Toast.LENGTH_SHORT).show();
            default:
                break;
        }

    }

    /**
     * Runs only while billingClient.a() is true; otherwise it returns at once without any message
     * or callback.
     */
    public void startPurchase(final Activity activity) {

        final BillingFlowCallback billingFlowCallback = new BillingFlowCallback(this, activity);

        if (this.billingClient.a()) {

            // Only the single x.y() id is requested; it is copied into a mutable ArrayList before
            // validation.
            List<String> productIds = x.a(new String[]{x.y()});

            ArrayList<String> productIdList = new ArrayList(productIds);

            d_2 client = (d_2) this.billingClient;
            g_2 billingResult;




            if (!client.a()) {
                billingResult = t.l;
            } else if (TextUtils.isEmpty("inapp")) {
                e.b.a.a.a.a.a.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                billingResult = t.f;
            } else {
                ArrayList skuParams = new ArrayList();
                Iterator productIdIterator = productIdList.iterator();

                while(productIdIterator.hasNext()) {
                    String productId = (String)productIdIterator.next();
                    // An empty id throws IllegalArgumentException instead of producing a result,
                    // so x.y() must be non-empty for a purchase to start.
                    if (TextUtils.isEmpty(productId)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }

                    skuParams.add(new v(productId));
                }

                // Queues an o task for inapp carrying the id list and billingFlowCallback with a
                // 30000 ms limit, with a y built from the same callback as the other argument; a
                // non-null future means the task was queued and the method returns here.
                Future future = client.f(new o(client, "inapp", skuParams, billingFlowCallback), 30000L, new y(billingFlowCallback));
                if (future != null) {
                    return;
                }

                // A null future falls back to client.c(), and launchBillingFlow then runs at once
                // on this thread with a null list.
                billingResult = client.c();
            }

            // Goes through the callback's manager and activity fields rather than this and the
            // activity argument directly.
            billingFlowCallback.manager.launchBillingFlow(billingFlowCallback.activity, billingResult, null);
        }

    }

    /**
     * Streams are lazy and findFirst stops at the first match, so signatures are checked only
     * until a verified, state-1 premium purchase turns up, and only that one is acknowledged. When
     * none match nothing changes, and premiumUnlocked is never set back to false here.
     */
    public final void processPurchases(List<h_2> list) {
        Optional<h_2> purchase = list.stream().
                filter(this::verifySignature).
                filter(ele -> ele.a() == 1).
                filter(PurchaseManager::isPremiumPurchase).findFirst();
        if (purchase.isPresent()) {
            // The flag is set before listeners run, so each receives true, and acknowledgement
            // starts only after every listener has returned.
            premiumUnlocked = true;
            this.notifyListeners();
            this.acknowledgePurchase(purchase.get());
        }
    }

    /**
     * Calls every listener with the current flag; an exception from one is swallowed so the
     * remaining listeners still run.
     */
    public final void notifyListeners() {
        for(PurchaseListener listener : this.listeners.values()) {
            try {
                listener.onPremiumChanged(this.premiumUnlocked);
            } catch (Exception ignored) {}
        }

    }

    /**
     * Unlike processPurchases, every verified premium purchase is kept whatever its state, and
     * each is handled in list order.
     */
    public final void showPurchaseResults(List<h_2> purchases) {

        List<h_2> premiumPurchases = purchases.stream().
                filter(this::verifySignature).
                filter(PurchaseManager::isPremiumProductPurchase).
                collect(Collectors.toList());

        for(h_2 premiumPurchase : premiumPurchases) {

            String message;

            // State 1 unlocks, notifies, acknowledges and thanks the user; state 2 only reports
            // that the purchase is pending; any other state is skipped with continue, so no toast
            // appears for it.
            switch(premiumPurchase.a()) {
                case 1:
                    premiumUnlocked = true;
                    this.notifyListeners();
                    acknowledgePurchase(premiumPurchase);
                    message = "Premium access has been unlocked, thanks for your purchase!";
                    break;
                case 2:
                    message = "Premium access will be unlocked after your transaction is confirmed";
                    break;
                default:
                    continue;
            }

            // One long toast per purchase in state 1 or 2, so two such purchases show two toasts
            // in a row.
            Toast.makeText(context, message, Toast.LENGTH_LONG)
                    .show();

        }
    }

}
