/*
 * Most operations here follow one pattern: open a RequestSender record for an Environment, record
 * the stored identifiers and the call's arguments as RequestParts, run a short-circuit validation
 * chain, check ApiGuard, initialise the API with the Context, then start a task on a shared thread
 * pool and return 1. A validation failure returns 2 and an unavailable ApiGuard returns 4, each
 * after appending a failure part and ending the record. The identifiers given to the constructor
 * are reused across calls and rechecked on each call by the methods that use them. getCardArt is
 * the synchronous exception: it returns a CardArt whose result code carries the outcome.
 */
package com.dorvero.trsdk;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorvero.trsdk.core.api.status.CardInfo2;
import com.dorvero.trsdk.barcode.BarcodeBitmapFactory;
import com.dorvero.trsdk.context.ApiGuard;
import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.util.Environment;
import com.dorvero.trsdk.util.RequestPart;
import com.dorvero.trsdk.util.RequestSender;
import com.dorvero.trsdk.registry.RegistryInitializer;
import com.dorvero.trsdk.cardlist.GetCardListRequest;
import com.dorvero.trsdk.cardrequest.CardRequestTask;
import com.dorvero.trsdk.deletecard.DeleteCardRequest;
import com.dorvero.trsdk.deletecard2.IssuerDeleteCardTask;
import com.dorvero.trsdk.deploytoken.DeployTokenRequest;
import com.dorvero.trsdk.enrolltoken.EnrollTokenRequest;
import com.dorvero.trsdk.flow.priority.ChangePriorityTask;
import com.dorvero.trsdk.idvoption.ChooseIDVOptionRequest;
import com.dorvero.trsdk.idvoption2.GetIdvOptionListTask;
import com.dorvero.trsdk.notification2.NotificationTask;
import com.dorvero.trsdk.otp.OtpVerifyRequest;
import com.dorvero.trsdk.register.RegisterTask;
import com.dorvero.trsdk.validation.ContextAvailabilityValidator;
import com.dorvero.trsdk.validation.Length5Or7Validator;
import com.dorvero.trsdk.validation.Length4OrEmptyValidator;
import com.dorvero.trsdk.validation.Length4Validator;
import com.dorvero.trsdk.validation.Length5Validator;
import com.dorvero.trsdk.validation.Length16Validator;
import com.dorvero.trsdk.validation.KnownValueValidator;
import com.dorvero.trsdk.validation.ThreePartValidator;
import com.dorvero.trsdk.validation.Length8CheckValidator;
import com.dorvero.trsdk.validation.Length8Validator;
import com.dorvero.trsdk.validation.NonBlankValidator;
import com.dorvero.trsdk.validation.NotBlankCheckValidator;
import com.dorvero.trsdk.validation.NotBlankValidator;
import com.dorvero.trsdk.validation.ObjectPresenceValidator;
import com.dorvero.trsdk.validation.SingleCharValidator;
import com.dorvero.trsdk.validation.ValidationMode;
import com.dorvero.trsdk.validation.ValidatorByMode;
import com.dorvero.trsdk.validation.ValidatorByModeOrNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import decoding.StringDecoder;

import lookup.StringTable;

/**
 * Each instance holds one set of credentials and references, but the thread pool below is static,
 * so every CardManager in the process submits work to the same executor.
 */
public class CardManager {
    private static final int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * The processor count is read once at class load, and Runtime reports at least one processor.
     * With 4 processors, corePoolSize is 5 and maxPoolSize is 9. With 1 processor they are 2 and
     * 3, so the pool always keeps at least two core threads.
     */
    private static final int corePoolSize = processorCount + 1;
    private static final int maxPoolSize = (processorCount * 2) + 1;
    /**
     * The queue holds at most 128 tasks. ThreadPoolExecutor first creates threads up to
     * corePoolSize, then queues tasks, and adds threads up to maxPoolSize only once these 128
     * slots are full. A task that arrives when both limits are reached goes to the default
     * rejection handler, which throws RejectedExecutionException from execute.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(128);
    private static ThreadFactory threadFactory = new ThreadFactory() {
        // This counter is shared by every thread the factory creates, so concurrent newThread
        // calls still get distinct suffixes starting at 1.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Each thread name is the prefix returned by StringDecoder.decode followed by the
            // running counter, so successive threads end in 1, 2, 3 and so on.
            return new Thread(r, StringDecoder.decode("", -87) + threadNumber.getAndIncrement());
        }
    };
    /**
     * Threads above corePoolSize are retired after one second idle. Core threads stay alive
     * because allowCoreThreadTimeOut keeps its default of false.
     */
    private static Executor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS,
            taskQueue, threadFactory);

    /**
     * These are assigned only in the constructor and are checked again on every call that uses
     * them. An instance built with bad values therefore constructs normally, but those calls
     * return 2.
     */
    private String clientId, clientSecret;
    private String customerRef, cardRef, walletId;
    /**
     * The Context must pass ContextAvailabilityValidator on each call. It is also what
     * ApiInitializer.initialize receives once both gates have passed.
     */
    private Context context;


    /**
     * The constructor stores the arguments without checking any of them; all validation is
     * deferred to each operation.
     */
    public CardManager(Context context, String clientId, String clientSecret, String customerRef, String cardRef, String walletId) {
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.customerRef = customerRef;
        this.cardRef = cardRef;
        this.walletId = walletId;

        // This runs on every construction, not once per process, and completes before any
        // operation can be called on this instance.
        RegistryInitializer.initialize();
    }

    /**
     * Starts a ChangePriorityTask and returns 1. It returns 2 when any argument or stored value
     * fails validation and 4 when ApiGuard is not available. On the 2 and 4 paths this method
     * never invokes the callback.
     */
    public int changePriority(String payToken, IChangePriorityCallback callback) {
        Environment environment = Environment.CHANGE_PRIORITY;
        // begin must come before setParts and end for the same Environment. Each early return
        // below calls end, so the record is closed on every failure path.
        RequestSender.begin(environment);
        // Parts are recorded before validation, so even values that are then rejected are attached
        // to the record.
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringTable.lookup(120, ""), clientId),
                RequestPart.of(StringTable.lookup(1443, ""), clientSecret),
                RequestPart.of(StringTable.lookup(-17, ""), customerRef),
                RequestPart.of(StringTable.lookup(3, ""), cardRef),
                RequestPart.of(StringTable.lookup(5, ""), walletId),
                RequestPart.of(StringTable.lookup(110, ""), payToken)});

        // The || chain short-circuits: the first failing check stops evaluation, and later
        // validators never see their values. A missing callback and a bad payToken both give the
        // same result, 2. Here payToken is checked in REQUIRED mode.
        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef)
                || !Length8CheckValidator.isLength8Check(cardRef) || !Length5Or7Validator.isLength5Or7(walletId)
                || !ValidatorByMode.validateByMode(ValidationMode.REQUIRED, payToken)) {
            // The failure path appends one extra part to the same record before closing it, using
            // a different lookup than the ApiGuard path below.
            RequestSender.setParts(environment, StringTable.lookup(945, ""));
            RequestSender.end(environment);
            return 2;
        }
        // ApiGuard is consulted only after argument validation, so invalid arguments return 2 even
        // when the API is unavailable.
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringTable.lookup(-79, ""));
            RequestSender.end(environment);
            return 4;
        }

        // Initialisation happens only after both gates pass, immediately before the task is handed
        // to the shared executor.
        ApiInitializer.initialize(context);

        // The task receives only clientId, clientSecret, payToken and the callback; the other
        // stored values act purely as gates. Returning 1 means the task was started, not that the
        // priority change has completed.
        new ChangePriorityTask(clientId, clientSecret, payToken, callback).start(executor);
        return 1;
    }

    /**
     * Uses the same gate order as changePriority. payToken is checked with
     * ValidatorByModeOrNull.isValidPattern instead of the mode-based check, and selectedOptionId
     * must pass NotBlankValidator.
     */
    public int chooseIDVOption(String payToken, String selectedOptionId, IChooseIDVOptionCallback callback) {
        Environment environment = Environment.CHOOSE_IDV_OPTION;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringTable.lookup(513, ""), clientId),
                RequestPart.of(StringTable.lookup(273, ""), clientSecret),
                RequestPart.of(StringTable.lookup(3, ""), customerRef),
                RequestPart.of(StringTable.lookup(105, ""), cardRef),
                RequestPart.of(StringTable.lookup(217, ""), walletId),
                RequestPart.of(StringTable.lookup(63, ""), payToken),
                RequestPart.of(StringTable.lookup(343, ""), selectedOptionId)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef)
                || !Length8CheckValidator.isLength8Check(cardRef) || !Length5Or7Validator.isLength5Or7(walletId)
                || !ValidatorByModeOrNull.isValidPattern(payToken) || !NotBlankValidator.isNotBlankText(selectedOptionId)) {
            RequestSender.setParts(environment, StringTable.lookup(3481, ""));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringTable.lookup(156, ""));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        // All five stored values must pass validation, yet walletId is the only one forwarded to
        // ChooseIDVOptionRequest, together with payToken, the selected option and the callback.
        new ChooseIDVOptionRequest(walletId, payToken, selectedOptionId, callback).start(executor);
        return 1;
    }

    /**
     * Follows the common gate order. Unlike changePriority, it forwards every stored value plus
     * payToken to DeleteCardRequest.
     */
    public int deleteCard(String payToken, IDeleteCardCallback listener) {
        Environment environment = Environment.DELETE_CARD;

        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", 111), clientId),
                RequestPart.of(StringDecoder.decode("", -34), clientSecret),
                RequestPart.of(StringDecoder.decode("", -59), customerRef),
                RequestPart.of(StringDecoder.decode("", 6), cardRef),
                RequestPart.of(StringDecoder.decode("", 5), walletId),
                RequestPart.of(StringDecoder.decode("", 3009), payToken)});

        // Applies the same validators in the same order as changePriority, including REQUIRED mode
        // for payToken.
        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(listener) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef)
                || !Length8CheckValidator.isLength8Check(cardRef) || !Length5Or7Validator.isLength5Or7(walletId)
                || !ValidatorByMode.validateByMode(ValidationMode.REQUIRED, payToken)) {
            RequestSender.setParts(environment, StringDecoder.decode("", 6));
            RequestSender.end(environment);
            return 2;
        }

        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", 4));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);

        new DeleteCardRequest(clientId, clientSecret, customerRef, cardRef, walletId, payToken, listener).start(executor);
        return 1;
    }

    /**
     * accountNumber is checked with ValidatorByModeOrNull.isValidPattern and expDate with
     * SingleCharValidator. customerRef and cardRef must pass validation but are not forwarded;
     * DeployTokenRequest receives clientId, clientSecret and walletId along with the two
     * arguments.
     */
    public int deployToken(String accountNumber, String expDate, IDeployTokenCallback callback) {
        Environment environment = Environment.DEPLOY_TOKEN;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", -68), clientId),
                RequestPart.of(StringDecoder.decode("", 60), clientSecret),
                RequestPart.of(StringDecoder.decode("", 64), customerRef),
                RequestPart.of(StringDecoder.decode("", 825), cardRef),
                RequestPart.of(StringDecoder.decode("", 145), walletId),
                RequestPart.of(StringDecoder.decode("", 4), accountNumber),
                RequestPart.of(StringDecoder.decode("", 3), expDate)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef)
                || !Length8CheckValidator.isLength8Check(cardRef) || !Length5Or7Validator.isLength5Or7(walletId)
                || !ValidatorByModeOrNull.isValidPattern(accountNumber) || !SingleCharValidator.isSingleChar(expDate)) {
            RequestSender.setParts(environment, StringDecoder.decode("", -93));
            RequestSender.end(environment);
            return 2;
        }
        // As in every callback method, this branch is reached only after the whole validation
        // chain has passed.
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", 4));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        new DeployTokenRequest(clientId, clientSecret, walletId, accountNumber, expDate, callback).start(executor);
        return 1;
    }

    /**
     * accountNumber must pass ThreePartValidator, expiryDate must pass Length4OrEmptyValidator,
     * and type must pass NonBlankValidator, after the usual checks on the stored values.
     */
    public int enrollToken(String accountNumber, String expiryDate, String type, String last4Digits,
                           IEnrollTokenCallback callback) {
        Environment environment = Environment.ENROLL_TOKEN;
        RequestSender.begin(environment);
        // last4Digits is recorded here and passed to EnrollTokenRequest, but no validator in the
        // chain below examines it.
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", 233), clientId),
                RequestPart.of(StringDecoder.decode("", 25), clientSecret),
                RequestPart.of(StringDecoder.decode("", 49), customerRef),
                RequestPart.of(StringDecoder.decode("", 20), cardRef),
                RequestPart.of(StringDecoder.decode("", 5), walletId),
                RequestPart.of(StringDecoder.decode("", 3), accountNumber),
                RequestPart.of(StringDecoder.decode("", -75), expiryDate),
                RequestPart.of(StringDecoder.decode("", 47), type),
                RequestPart.of(StringDecoder.decode("", 3), last4Digits)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef) || !Length8CheckValidator.isLength8Check(cardRef)
                || !Length5Or7Validator.isLength5Or7(walletId) || !ThreePartValidator.isThreePartValue(accountNumber) || !Length4OrEmptyValidator.isEmptyOrLength4(expiryDate)
                || !NonBlankValidator.isNonBlank(type)) {
            RequestSender.setParts(environment, StringDecoder.decode("", 5));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", -3));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        // All five stored values and all four card values reach the request, in the same order in
        // which they were recorded above.
        new EnrollTokenRequest(clientId, clientSecret, customerRef, cardRef, walletId, accountNumber, expiryDate, type, last4Digits, callback).start(executor);
        return 1;
    }

    /**
     * Runs synchronously on the caller's thread and reports the outcome through the returned
     * CardArt instead of an int code. It takes no callback, so ObjectPresenceValidator is not in
     * its chain, and no ApiGuard check is made.
     */
    public CardArt getCardArt() {
        Environment environment = Environment.CARD_ART;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringTable.lookup(-5, ""), clientId),
                RequestPart.of(StringTable.lookup(-50, ""), clientSecret),
                RequestPart.of(StringTable.lookup(39, ""), customerRef),
                RequestPart.of(StringTable.lookup(1961, ""), cardRef),
                RequestPart.of(StringTable.lookup(195, ""), walletId)
        });

        // The object is created before validation so that the failure branch can return it
        // carrying code 2 and no data.
        CardArt cardArt = new CardArt();
        cardArt.setResultCode(2); // default: invalid arguments

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef)
                || !Length8CheckValidator.isLength8Check(cardRef) || !Length5Or7Validator.isLength5Or7(walletId)) {
            RequestSender.setParts(environment, StringTable.lookup(425, ""));
            RequestSender.end(environment);
            return cardArt;
        }

        ApiInitializer.initialize(context);

        // walletId is the only input to the image; the other stored values only decide whether it
        // is built.
        Bitmap bitmap = BarcodeBitmapFactory.createBitmap(walletId);
        // Code 1 is set only after createBitmap returns. If createBitmap throws, the caller gets
        // the exception instead of a CardArt, and end is not reached.
        cardArt.setResultCode(1);
        cardArt.setData(bitmap);
        // Unlike the asynchronous methods, this success path calls end itself before returning.
        RequestSender.end(environment);
        return cardArt;
    }

    /**
     * This is the only method here that checks payToken with ValidatorByMode in OPTIONAL mode.
     * GetCardListRequest then receives clientId, clientSecret, payToken and the listener.
     */
    public int getCardList(String payToken, IGetCardListCallback listener) {
        Environment environment = Environment.CARD_LIST;

        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringTable.lookup(133, ""), clientId),
                RequestPart.of(StringTable.lookup(23, ""), clientSecret),
                RequestPart.of(StringTable.lookup(897, ""), customerRef),
                RequestPart.of(StringTable.lookup(102, ""), cardRef),
                RequestPart.of(StringTable.lookup(851, ""), walletId),
                RequestPart.of(StringTable.lookup(1395, ""), payToken)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(listener) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef)
                || !Length8CheckValidator.isLength8Check(cardRef) || !Length5Or7Validator.isLength5Or7(walletId)
                || !ValidatorByMode.validateByMode(ValidationMode.OPTIONAL, payToken)) {
            RequestSender.setParts(environment, StringTable.lookup(-112, ""));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringTable.lookup(8, ""));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);

        new GetCardListRequest(clientId, clientSecret, payToken, listener).start(executor);
        return 1;
    }

    /**
     * Uses the same isValidPattern check on payToken as chooseIDVOption. Like that method, it
     * forwards only walletId among the stored values, here to GetIdvOptionListTask.
     */
    public int getIDVOptionList(String payToken, IGetIDVOptionListCallback callback) {
        Environment environment = Environment.IDV_OPTION_LIST;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", 855), clientId),
                RequestPart.of(StringDecoder.decode("", 585), clientSecret),
                RequestPart.of(StringDecoder.decode("", 2805), customerRef),
                RequestPart.of(StringDecoder.decode("", 26), cardRef),
                RequestPart.of(StringDecoder.decode("", -4), walletId),
                RequestPart.of(StringDecoder.decode("", 96), payToken)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef) || !Length8CheckValidator.isLength8Check(cardRef)
                || !Length5Or7Validator.isLength5Or7(walletId) || !ValidatorByModeOrNull.isValidPattern(payToken)) {
            RequestSender.setParts(environment, StringDecoder.decode("", 2585));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", 117));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        new GetIdvOptionListTask(walletId, payToken, callback).start(executor);
        return 1;
    }

    /**
     * Mirrors deleteCard: the same validators in the same order and the same forwarded values. The
     * work runs through IssuerDeleteCardTask under the ISSUER_DELETE_CARD environment.
     */
    public int issuerDeleteCard(String payToken, IIssuerDeleteCardCallback callback) {
        Environment environment = Environment.ISSUER_DELETE_CARD;

        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringTable.lookup(5, ""), clientId),
                RequestPart.of(StringTable.lookup(127, ""), clientSecret),
                RequestPart.of(StringTable.lookup(-98, ""), customerRef),
                RequestPart.of(StringTable.lookup(1085, ""), cardRef),
                RequestPart.of(StringTable.lookup(62, ""), walletId),
                RequestPart.of(StringTable.lookup(2491, ""), payToken)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef) || !Length8CheckValidator.isLength8Check(cardRef)
                || !Length5Or7Validator.isLength5Or7(walletId) || !ValidatorByMode.validateByMode(ValidationMode.REQUIRED, payToken)) {
            RequestSender.setParts(environment, StringTable.lookup(45, ""));
            RequestSender.end(environment);
            return 2;
        }

        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringTable.lookup(3, ""));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);

        new IssuerDeleteCardTask(clientId, clientSecret, customerRef, cardRef, walletId, payToken, callback).start(executor);
        return 1;
    }

    /**
     * This is the narrowest gate in the class. Of the stored values, only walletId is recorded and
     * validated, so clientId, clientSecret, customerRef and cardRef do not affect this call.
     */
    public int notification(String payToken, String cardInfo, String cardType, INotificationCallback callback) {
        Environment environment = Environment.NOTIFICATION;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", 172), walletId),
                RequestPart.of(StringDecoder.decode("", 5), payToken),
                RequestPart.of(StringDecoder.decode("", 13), cardInfo),
                RequestPart.of(StringDecoder.decode("", 6), cardType)
        });

        // cardInfo is checked with ValidatorByModeOrNull.validateByModeOrNull in OPTIONAL mode.
        // cardType must pass KnownValueValidator before it is converted below.
        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Or7Validator.isLength5Or7(walletId)
                || !ValidatorByMode.validateByMode(ValidationMode.REQUIRED, payToken) || !ValidatorByModeOrNull.validateByModeOrNull(ValidationMode.OPTIONAL, cardInfo)
                || !KnownValueValidator.isKnownValue(cardType)) {
            RequestSender.setParts(environment, StringDecoder.decode("", 3));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", 31));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        // CardInfo2.valueOf runs only after cardType has passed KnownValueValidator. The task
        // receives the converted value, not the raw string.
        NotificationTask notificationTask = new NotificationTask(walletId, payToken, cardInfo, CardInfo2.valueOf(cardType), callback);
        notificationTask.start(executor);

        return 1;
    }

    /**
     * issuerName is checked with Length16Validator and outwardCode with NonBlankValidator.
     * RegisterTask receives walletId, these two values and the listener, so the other stored
     * values act only as gates.
     */
    public int register(String issuerName, String outwardCode, IRegisterCallback listener) {
        Environment environment = Environment.REGISTER;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", -44), clientId),
                RequestPart.of(StringDecoder.decode("", -11), clientSecret),
                RequestPart.of(StringDecoder.decode("", 59), customerRef),
                RequestPart.of(StringDecoder.decode("", 130), cardRef),
                RequestPart.of(StringDecoder.decode("", 4), walletId),
                RequestPart.of(StringDecoder.decode("", 183), issuerName),
                RequestPart.of(StringDecoder.decode("", 54), outwardCode)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(listener) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef) || !Length8CheckValidator.isLength8Check(cardRef)
                || !Length5Or7Validator.isLength5Or7(walletId) || !Length16Validator.isLength16(issuerName) || !NonBlankValidator.isNonBlank(outwardCode)) {
            RequestSender.setParts(environment, StringDecoder.decode("", -64));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", 28));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        new RegisterTask(walletId, issuerName, outwardCode, listener).start(executor);
        return 1;
    }

    /**
     * escrowCode goes through ThreePartValidator, name through SingleCharValidator, and ic through
     * NonBlankValidator. CardRequestTask then receives every stored value plus these three, in the
     * order they were recorded.
     */
    public int requestCard(String escrowCode, String name, String ic, IRequestCardCallback callback) {
        Environment environment = Environment.REQUEST_CARD;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringTable.lookup(3, ""), clientId),
                RequestPart.of(StringTable.lookup(1323, ""), clientSecret),
                RequestPart.of(StringTable.lookup(-35, ""), customerRef),
                RequestPart.of(StringTable.lookup(403, ""), cardRef),
                RequestPart.of(StringTable.lookup(4, ""), walletId),
                RequestPart.of(StringTable.lookup(49, ""), escrowCode),
                RequestPart.of(StringTable.lookup(-11, ""), name),
                RequestPart.of(StringTable.lookup(825, ""), ic)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback) || !Length5Validator.isLength5(clientId)
                || !Length4Validator.isLength4(clientSecret) || !Length8Validator.isLength8(customerRef) || !Length8CheckValidator.isLength8Check(cardRef)
                || !Length5Or7Validator.isLength5Or7(walletId) || !ThreePartValidator.isThreePartValue(escrowCode) || !SingleCharValidator.isSingleChar(name)
                || !NonBlankValidator.isNonBlank(ic)) {
            RequestSender.setParts(environment, StringTable.lookup(29, ""));
            RequestSender.end(environment);
            return 2;
        }
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringTable.lookup(3599, ""));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        new CardRequestTask(clientId, clientSecret, customerRef, cardRef, walletId, escrowCode, name, ic, callback).start(executor);
        return 1;
    }

    /**
     * time is checked with ValidatorByModeOrNull.isValidPattern and otp with
     * NotBlankCheckValidator. OtpVerifyRequest receives walletId, time, otp and the callback.
     */
    public int verifyOTP(String time, String otp, IVerifyOTPCallback callback) {
        Environment environment = Environment.VERIFY_OTP;
        RequestSender.begin(environment);
        RequestSender.setParts(environment, new RequestPart[]{
                RequestPart.of(StringDecoder.decode("", 23), clientId),
                RequestPart.of(StringDecoder.decode("", 5), clientSecret),
                RequestPart.of(StringDecoder.decode("", 3), customerRef),
                RequestPart.of(StringDecoder.decode("", 155), cardRef),
                RequestPart.of(StringDecoder.decode("", 231), walletId),
                RequestPart.of(StringDecoder.decode("", 495), time),
                RequestPart.of(StringDecoder.decode("", 1083), otp)});

        if (!ContextAvailabilityValidator.isContextAvailable(context) || !ObjectPresenceValidator.isPresent(callback)
                || !Length5Validator.isLength5(clientId) || !Length4Validator.isLength4(clientSecret)
                || !Length8Validator.isLength8(customerRef) || !Length8CheckValidator.isLength8Check(cardRef)
                || !Length5Or7Validator.isLength5Or7(walletId) || !ValidatorByModeOrNull.isValidPattern(time)
                || !NotBlankCheckValidator.isNotBlankCheck(otp)) {
            RequestSender.setParts(environment, StringDecoder.decode("", 1295));
            RequestSender.end(environment);
            return 2;
        }

        // A return of 4 means every argument passed validation but ApiGuard reported the API
        // unavailable.
        if (!ApiGuard.isAvailable()) {
            RequestSender.setParts(environment, StringDecoder.decode("", -62));
            RequestSender.end(environment);
            return 4;
        }

        ApiInitializer.initialize(context);
        // Returning 1 only confirms that the request was started on the shared executor. The
        // outcome of the verification itself is not reflected in this return value.
        new OtpVerifyRequest(walletId, time, otp, callback).start(executor);
        return 1;
    }
}
