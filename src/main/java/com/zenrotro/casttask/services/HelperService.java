/*
 * Runs casting requests one at a time on a background worker thread. The static factories build
 * intents that carry an action, an argument bundle and a host intent, and onHandleIntent sends
 * each one to the handler for its action. Most handlers read and check their arguments, pick the
 * registered media or web cast manager, and pass connectAndRun a lambda that does the work.
 * connectAndRun starts the local streaming service, connects to the requested device and launches
 * the receiver app when needed, then runs the lambda with a single-thread executor. Outcomes go
 * back to the host intent through ResultSender.Reply, and queries skip the connection step
 * entirely.
 */
package com.zenrotro.casttask.services;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zenrotro.casttask.R;
import com.zenrotro.casttask.core.MediaCastManager;
import com.zenrotro.casttask.core.WebCastManager;
import com.zenrotro.flipper.RootManager;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.CastManagerRegistry;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.cast.ConnectionWaiter;
import app.cast.CastStatusFetcher;
import app.cast.DeviceFinder;
import app.cast.SpeechToFile;
import app.cast.SpeechUrlBuilder;
import app.cast.StreamUrls;
import app.receiver.WakefulReceiver;

import cast.errors.CastIoException;
import cast.errors.CastSessionException;

import control.CastAppController;
import helpers.LocalServer;
import helpers.TtsLangChecker;

import plugin.ResultSender;

import androidx.documentfile.provider.DocumentFile;

import storage.UriResolver;

import org.json.JSONObject;

/**
 * As an IntentService, it handles queued intents one after another on its worker thread, so the
 * handlers run in order and can block on futures without holding up the main thread.
 */
public class HelperService extends IntentService {

    /**
     * Built in the constructor, shown in onCreate and hidden in onDestroy, so the notification is
     * up for as long as the service is alive.
     */
    private ForegroundNotifier notificationHelper = null;
    /**
     * Created in onCreate. Its address is handed to StreamUrls.toServerUri, which turns a file,
     * content or speech URI into a URL the cast device fetches through this server.
     */
    private LocalServer localServer;
    /**
     * A partial wake lock that is acquired at the start of each intent and released in its finally
     * block, so the CPU stays awake while a request blocks on device discovery, connection or
     * playback calls.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Image attached to media that has no icon of its own. handleQuery compares against it so that
     * this placeholder is never reported back as the media's image.
     */
    public final static Uri defaultImageUri=Uri.parse("http://cast-icons.example/cast/cast.png");

    /**
     * The name passed to super names the worker thread. The notifier is only configured here; it
     * is shown in onCreate once the service has a context to post from.
     */
    public HelperService() {
        super("HelperService");
        notificationHelper=new ForegroundNotifier(this, new ForegroundNotifier.NotificationConfig(R.drawable.ic_stat_action_notification, R.string.app_name, R.string.running, NotificationManager.IMPORTANCE_LOW));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shows the notification before any intent is handled.
        notificationHelper.show();
        PowerManager powerManager=(PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "casttask:HelperService");
        // With reference counting off, the single release in onHandleIntent's finally block fully
        // frees the lock, even if it was acquired more than once.
        wakeLock.setReferenceCounted(false);
        localServer = new LocalServer(this);
        // If the process dies while an intent is being handled, the system delivers that intent
        // again, so a request is not lost halfway through.
        setIntentRedelivery(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs once the intent queue has drained and the service stops, so the notification goes
        // away with it.
        notificationHelper.hide();
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onHandleIntent(Intent intent) {
        wakeLock.acquire();
        try {
            if (intent != null) {
                // This service's lock now holds, so the receiver's can go.
                WakefulReceiver.completeWakefulIntent(intent);
                final String action = intent.getAction();
                if (ACTION_LOAD.equals(action)) {
                    Uri data=intent.getData();
                    final Bundle args = intent.getBundleExtra(EXTRA_ARGS);
                    final Intent host = intent.getParcelableExtra(EXTRA_HOST);
                    // The third argument is true whenever the service intent itself carries a data
                    // URI, which is separate from the load URL in args. handleLoad uses it to
                    // choose between a single-document lookup and root-based resolution.
                    handleLoad(args,host,data!=null);
                } else if (ACTION_WEB_PAGE.equals(action)) {
                    final Bundle args = intent.getBundleExtra(EXTRA_ARGS);
                    final Intent host = intent.getParcelableExtra(EXTRA_HOST);
                    handleWebPage(args,host);
                } else if (ACTION_MEDIA_CONTROL.equals(action)) {
                    final Bundle args = intent.getBundleExtra(EXTRA_ARGS);
                    final Intent host = intent.getParcelableExtra(EXTRA_HOST);
                    handleMediaControl(args,host);
                } else if (ACTION_QUERY.equals(action)) {
                    final Bundle args = intent.getBundleExtra(EXTRA_ARGS);
                    final Intent host = intent.getParcelableExtra(EXTRA_HOST);
                    handleQuery(args,host);
                } else if (ACTION_SPEAK.equals(action)) {
                    final Bundle args = intent.getBundleExtra(EXTRA_ARGS);
                    final Intent host = intent.getParcelableExtra(EXTRA_HOST);
                    handleSpeak(args,host);
                }
            }
        } catch (Exception e) {
            // Any exception that escapes a handler is sent to the host as an error reply carrying
            // the exception's message.
            reportError(intent.getParcelableExtra(EXTRA_HOST), e.getMessage());
        } finally {
            // Released in finally, so the lock is freed on the normal path, after an early return
            // and after an exception.
            wakeLock.release();
        }
    }

    /**
     * Each factory builds an explicit intent for this service, with the action, the caller's
     * argument bundle and the host intent that later receives the reply. Only the action differs
     * between the factories.
     */
    public static Intent newLoadIntent(Context context,Bundle args,Intent host) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_LOAD);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_HOST, host);
        return intent;
    }

    public static Intent newWebPageIntent(Context context,Bundle args,Intent host) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_WEB_PAGE);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_HOST, host);
        return intent;
    }

    /**
     * Which control runs is chosen later by the EXTRA_MEDIA_SUB_ACTION integer inside args.
     */
    public static Intent newMediaControlIntent(Context context,Bundle args,Intent host) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_MEDIA_CONTROL);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_HOST, host);
        return intent;
    }

    public static Intent newQueryIntent(Context context,Bundle args,Intent host) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_QUERY);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_HOST, host);
        return intent;
    }

    public static Intent newSpeakIntent(Context context,Bundle args,Intent host) {
        Intent intent = new Intent(context, HelperService.class);
        intent.setAction(ACTION_SPEAK);
        intent.putExtra(EXTRA_ARGS, args);
        intent.putExtra(EXTRA_HOST, host);
        return intent;
    }

    private String getMimeType(Uri uri) {
        DocumentFile docFile=DocumentFile.fromSingleUri(this,uri);
        if(docFile!=null && docFile.exists()) {
            if (docFile.getType() != null)
                return docFile.getType();
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if(TextUtils.isEmpty(mimeType))
            return "*/*";
        return mimeType;
    }

    /**
     * Gets a session on deviceId and then runs executorTask. If the manager is already connected
     * to that device, discovery, connection and launch are skipped and the existing session is
     * reused. Each failure path reports to the host, shuts down the executor and returns. The
     * streaming service is stopped on those paths only if no cast session was active beforehand.
     */
    private void connectAndRun(String deviceId, final Intent host, boolean newSession, final BaseCastManager castManager, ExecutorTask executorTask) {
        // One worker thread is shared by the device search, the connection wait and the task
        // itself. Every exit path shuts it down.
        final ExecutorService executorService=Executors.newSingleThreadExecutor();

        // From Android O on, a service started from the background has to be started as a
        // foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, CastLocalStreamingService.class));
        } else {
            startService(new Intent(this, CastLocalStreamingService.class));
        }
        // Sampled before any connection work. The cleanup paths below use it to undo the streaming
        // service, and the app launch, only when this call is what started casting, leaving a
        // session that was already running alone.
        boolean alreadyWasRunning=isCastActive();
        // A new session stops the receiver app first and polls once a second until the manager
        // disconnects. Failures here are ignored, and control falls through to the connect step.
        if(newSession) {
            try {
                ((CastAppController) castManager).stopApplication();
                long tsLong = System.currentTimeMillis();
                // wait up to 15 seconds for the previous session to go away
                while ( castManager.isConnected() && System.currentTimeMillis() - tsLong < TimeUnit.SECONDS.toMillis(15)) {
                    //noinspection BusyWait
                    Thread.sleep(1000);
                }
            } catch (Exception ignored) {}
        }
        if(!castManager.isConnectedTo(deviceId)) {
            // Drops any connection to a different device before the newly found device is
            // selected.
            castManager.disconnect();
            Future<CastDevice> futureDevice = executorService.submit(new DeviceFinder(this, deviceId));
            CastDevice castDevice = null;
            try {
                // Waits at most 30 seconds. An interrupt, a failure inside DeviceFinder or a
                // timeout leaves castDevice null, which is reported as device not found.
                castDevice = futureDevice.get(30, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                e.printStackTrace();
            }
            if (castDevice == null) {
                if(!alreadyWasRunning)
                    stopService(new Intent(this, CastLocalStreamingService.class));
                reportError(host, getString(R.string.device_not_found));
                executorService.shutdownNow();
                return;
            }
            // Selecting the device starts the connection. ConnectionWaiter then blocks on the same
            // thread until the manager produces a result or the 30-second limit passes.
            castManager.onDeviceSelected(castDevice, null);
            Future<ConnectionResult> futureResult = executorService.submit(new ConnectionWaiter(castManager));
            ConnectionResult connectionResult = null;
            try {
                connectionResult = futureResult.get(30, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                e.printStackTrace();
            }
            if (connectionResult == null) {
                if(!alreadyWasRunning)
                    stopService(new Intent(this, CastLocalStreamingService.class));
                reportError(host, getString(R.string.connection_failed));
                executorService.shutdownNow();
                return;
            }
            if (!connectionResult.isSuccess()) {
                // Posts the Play services error notification for the failed result, so the user
                // can act on it, before the generic failure reply is sent.
                GoogleApiAvailability.getInstance().showErrorNotification(this, connectionResult);
                if(!alreadyWasRunning)
                    stopService(new Intent(this, CastLocalStreamingService.class));
                reportError(host, getString(R.string.connection_failed));
                executorService.shutdownNow();
                return;
            }
            try {
                // Launches the receiver app named in the cast configuration, using the device's
                // default locale. An app that is already running is relaunched only when a new
                // session was requested. A false return is reported without a message.
                if (!((CastAppController) castManager).launchApp(castManager.getCastConfiguration().getApplicationId(), new LaunchOptions.Builder().setLocale(Locale.getDefault()).setRelaunchIfRunning(newSession).build())) {
                    if(!alreadyWasRunning)
                        stopService(new Intent(this, CastLocalStreamingService.class));
                    reportError(host, null);
                    executorService.shutdownNow();
                    return;
                }
            } catch ( CastSessionException |  CastIoException ex) {
                if(!alreadyWasRunning)
                    stopService(new Intent(this, CastLocalStreamingService.class));
                reportError(host, ex.getMessage());
                executorService.shutdownNow();
                return;
            }
        }

        try {
            // The task runs on this thread. The executor is passed in so the task can submit its
            // own time-limited work, as speak does for offline speech.
            executorTask.run(executorService);
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            // Rolls back only what this call set up: the streaming service and the receiver app,
            // and only when casting was not active beforehand.
            if(!alreadyWasRunning) {
                stopService(new Intent(this, CastLocalStreamingService.class));
                try {
                    ((CastAppController) castManager).stopApplication();
                } catch (Exception ignored) { }
            }
        } finally {
            // shutdownNow also interrupts anything still running on the executor, such as a future
            // that timed out.
            executorService.shutdownNow();
        }

    }

    /**
     * Builds the MediaInfo for a buffered stream of unknown duration and loads it through
     * loadMediaDefault. If the manager cannot be obtained or cast, the outer catch reports the
     * error and stops. With a null host, no reply is sent; otherwise a true load result replies
     * with code -1 and a false one replies through reportError.
     */
    private void loadMedia(String title, String icon, Uri uri, String mimeType, Intent host, ExecutorService executorService) {
        boolean success=false;
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, title);
        // A null or empty icon falls back to defaultImageUri.
        mediaMetadata.addImage(new WebImage(TextUtils.isEmpty(icon) ? defaultImageUri : Uri.parse(icon)));
        // The content URI is rewritten to an address on the local server, so the device streams it
        // through this process. The content type is the caller's MIME type if one was given,
        // otherwise the guess from getMimeType.
        MediaInfo mediaInfo = new MediaInfo.Builder(StreamUrls.toServerUri(this, localServer.getAddress(), uri))
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(TextUtils.isEmpty(mimeType) ? getMimeType(uri) : mimeType)
                .setStreamDuration(MediaInfo.UNKNOWN_DURATION)
                .setMetadata(mediaMetadata)
                .build();
        try {
            // Uses the first registered manager, cast to MediaCastManager, rather than the manager
            // that was handed to connectAndRun.
            MediaCastManager manager = (MediaCastManager) CastManagerRegistry.getFirstManager();
            try {
                success=manager.loadMediaDefault(mediaInfo);
            } catch (Exception ex) {
                reportError(host, ex.getMessage());
            }
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if(host==null)
            return;
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);

    }

    /**
     * Resumes playback through playDefault. An exception is reported with its message and ends the
     * call; otherwise true replies with code -1 and false with an error reply that has no message.
     * The other control methods below reply the same way.
     */
    private void play(final Intent host, ExecutorService executorService) {
        boolean success=false;
        try {
            success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).playDefault();
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * Pauses through pauseDefault on the first registered manager.
     */
    private void pause(final Intent host, ExecutorService executorService) {
        boolean success=false;
        try {
            success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).pauseDefault();
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * Calls stopApplication, which ends the receiver app on the device rather than just the
     * current media.
     */
    private void stop(final Intent host, ExecutorService executorService) {
        boolean success=false;
        try {
            success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).stopApplication();
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * Pauses when the player is playing and resumes when it is paused. In any other state, such as
     * buffering or idle, success stays false and the host gets an error reply.
     */
    private void togglePlayback(final Intent host, ExecutorService executorService) {
        boolean success=false;
        try {
            int status=((MediaCastManager) CastManagerRegistry.getFirstManager()).getPlaybackStatus();
            if(status == MediaStatus.PLAYER_STATE_PLAYING)
                success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).pauseDefault();
            else if(status == MediaStatus.PLAYER_STATE_PAUSED)
                success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).playDefault();
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * time is in milliseconds, because handleSeek multiplies the caller's seconds by 1000 before
     * passing it in.
     */
    private void seekBy(long time, final Intent host, ExecutorService executorService) {
        boolean success=false;
        try {
            success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).seekBy(time);
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * A volume of exactly 0 only mutes, leaving the stored level unchanged. Any other value
     * unmutes first and then sets the level, so 0.35 ends up unmuted at 0.35. The host gets code
     * -1 unless one of the calls throws.
     */
    private void setVolume(double volume, final Intent host, ExecutorService executorService) {
        try {
            // handleSetVolume produces exactly 0.0 only from an input that parses to 0, such as
            // "0".
            if(volume==0) {
                ((MediaCastManager) CastManagerRegistry.getFirstManager()).setStreamMute(true);
            }
            else {
                ((MediaCastManager) CastManagerRegistry.getFirstManager()).setStreamMute(false);
                ((MediaCastManager) CastManagerRegistry.getFirstManager()).setStreamVolume(volume);
            }
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        ResultSender.Reply.send(this, host, -1, null);
    }

    private void speak(String lang, boolean offline, String text, final Intent host, ExecutorService executorService){
        Uri uri=null;
        Locale locale = null;
        // A null or empty lang, or one that TtsLangChecker cannot map, falls back to the device's
        // default locale.
        if (!TextUtils.isEmpty(lang))
            locale = TtsLangChecker.toLocale(lang);
        if(locale==null)
            locale= Locale.getDefault();
        MediaInfo mediaInfo;
        if(offline) {
            // Speech is synthesized into a file on the connectAndRun executor, with a 30-second
            // limit. Any failure or timeout leaves speechFile null, which gets an error reply with
            // no message.
            Future<File> fileFuture = executorService.submit(new SpeechToFile(this, text, locale));
            File speechFile=null;
            try {
                speechFile = fileFuture.get(30, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
            }
            if(speechFile==null) {
                reportError(host, null);
                return;
            }
            MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_USER);
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, getString(R.string.voice));
            mediaMetadata.addImage(new WebImage(defaultImageUri));
            // The speech file is served through the local server, and its content type comes from
            // MimeTypeMap using the file's extension.
            mediaInfo = new MediaInfo.Builder(StreamUrls.toServerUri(this,localServer.getAddress(),Uri.fromFile(speechFile)))
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(StreamUrls.getFileExtension(speechFile)))
                    .setStreamDuration(MediaInfo.UNKNOWN_DURATION)
                    .setMetadata(mediaMetadata)
                    .build();
        }
        else {
            MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC);
            mediaMetadata.putString(MediaMetadata.KEY_TITLE, getString(R.string.voice));
            mediaMetadata.addImage(new WebImage(defaultImageUri));
            try {
                // Builds a remote speech URL from the text and the locale. An encoding failure is
                // sent to the host as an error with its message.
                uri = new SpeechUrlBuilder(text).setLanguage(locale).buildUri();
            } catch (UnsupportedEncodingException e) {
                reportError(host, e.getMessage());
                return;
            }
            // The online URL is also routed through the local server. Its content type is fixed as
            // audio/mp3 instead of being guessed.
            mediaInfo = new MediaInfo.Builder(StreamUrls.toServerUri(this, localServer.getAddress(), uri))
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType("audio/mp3")
                    .setStreamDuration(MediaInfo.UNKNOWN_DURATION)
                    .setMetadata(mediaMetadata)
                    .build();
        }
        boolean success=false;
        try {
            success = ((MediaCastManager) CastManagerRegistry.getFirstManager()).loadMediaDefault(mediaInfo);
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if(host==null)
            return;
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * Sends the page request as a JSON message on the custom namespace to the web manager
     * registered as "casttaskdata". The message has the keys type, url, scale and scrollY; for
     * example, an iframe load at zoom 1.5 and scroll 200 carries type "iframe", scale 1.5 and
     * scrollY 200. The reply follows the same null-host and success rules as loadMedia.
     */
    private void loadWebPage(boolean useIframe, String url, Float scale, Integer scrollY, final Intent host, ExecutorService executorService) {
        boolean success=false;
        try {
            WebCastManager manager=(WebCastManager)CastManagerRegistry.getManager("casttaskdata");
            try {
                JSONObject jsonObject = new JSONObject();
                // "iframe" when useIframe is set, otherwise "loc".
                jsonObject.put("type", useIframe?"iframe":"loc");
                jsonObject.put("url", url);
                jsonObject.put("scale", scale);
                jsonObject.put("scrollY", scrollY);
                success = manager.sendMessage(jsonObject.toString(),"urn:x-cast:com.zenrotro.url.cast");
            } catch (Exception ex) {
                reportError(host, ex.getMessage());
                success = false;
            }
        } catch (Exception ex) {
            reportError(host, ex.getMessage());
            return;
        }
        if(host==null)
            return;
        if (success)
            ResultSender.Reply.send(this, host, -1, null);
        else
            reportError(host, null);
    }

    /**
     * True while either the media manager or the web manager is connected or connecting.
     * connectAndRun uses it to decide what to roll back, and handleQuery uses it to choose between
     * the live player and a one-off status fetch.
     */
    static boolean isCastActive() {
        BaseCastManager mediaManager=(MediaCastManager)CastManagerRegistry.getManager("casttaskmedia");
        BaseCastManager webManager=(WebCastManager)CastManagerRegistry.getManager("casttaskdata");
        return mediaManager.isConnected() || mediaManager.isConnecting() || webManager.isConnected() || webManager.isConnecting();
    }

    /**
     * isFileUri is true when the service intent carried data. In that case the load URL is opened
     * as a single document; otherwise it is resolved through UriResolver, using the root that
     * RootManager finds for it.
     */
    private void handleLoad(Bundle args, final Intent host, boolean isFileUri) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to
        String title = args.getString(EXTRA_NOTIFICATION_TITLE); // title of notification
        String icon = args.getString(EXTRA_NOTIFICATION_ICON); // icon of notification
        // A missing load URL defaults to "", so Uri.parse always gets a string. The emptiness
        // check below then rejects it.
        Uri loadUri = Uri.parse(args.getString(EXTRA_LOAD_URL,"")); // uri to load
        String loadMime = args.getString(EXTRA_LOAD_MIME); // mime type to load
        RootManager rootManager=new RootManager(this);
        DocumentFile docFile;
        if(isFileUri)
            docFile=DocumentFile.fromSingleUri(this,loadUri);
        else
            docFile=UriResolver.resolve(this,loadUri,rootManager.findRoot(this,loadUri));

        // Only a document that exists but cannot be read is rejected. A null or non-existent
        // document passes, so URIs with no matching document, such as web URLs, still get cast.
        if(docFile!=null && docFile.exists()) {
            if (!docFile.canRead()) {
                reportError(host, getString(R.string.file_not_accessible));
                return;
            }
        }

        final MediaCastManager castManager=(MediaCastManager)CastManagerRegistry.getManager("casttaskmedia");

        // The device id, the title and the load URI are all required. A missing one gets an error
        // reply with no message before any connection is tried.
        if (TextUtils.isEmpty(deviceId) ||
                TextUtils.isEmpty(title) ||
                TextUtils.isEmpty(loadUri.toString())) {
            reportError(host, null);
            return;
        }

        // newSession is false, so an app that is already running on the device is reused rather
        // than relaunched.
        connectAndRun(deviceId, host, false, castManager, executorService -> loadMedia(title,icon, loadUri, loadMime, host, executorService));

    }

    private void handleMediaControl(Bundle args, final Intent host) {

        // A missing sub-action reads as -1 and is rejected. A value above 5 matches no case, so
        // nothing runs and no reply is sent.
        int subAction = args.getInt(EXTRA_MEDIA_SUB_ACTION, -1);
        if(subAction<0) {
            reportError(host, null);
            return;
        }

        switch (subAction) {
            case MEDIA_SUB_ACTION_PLAY:
                handlePlay(args, host);
                break;
            case MEDIA_SUB_ACTION_PAUSE:
                handlePause(args, host);
                break;
            case MEDIA_SUB_ACTION_STOP:
                handleStop(args, host);
                break;
            case MEDIA_SUB_ACTION_TOGGLE_PLAYBACK:
                handleTogglePlayback(args, host);
                break;
            case MEDIA_SUB_ACTION_SEEK:
                handleSeek(args, host);
                break;
            case MEDIA_SUB_ACTION_SET_VOLUME:
                // Runs into default, which only breaks.
                handleSetVolume(args, host);
            default:
                break;
        }
    }

    /**
     * Reads the device id and URL, which are both required, along with the iframe flag, the zoom
     * and the vertical scroll. Plain page loads (no iframe) ask connectAndRun for a new session,
     * so the receiver app is stopped and relaunched; iframe loads reuse the running app.
     */
    private void handleWebPage(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to
        String url = args.getString(EXTRA_LOAD_URL);
        boolean useIframe=args.getBoolean(EXTRA_USE_IFRAME);
        float scale;
        try {
            // Zoom is a percentage given as a string: "150" becomes 1.5, and a missing key gives
            // 1.0. Zero, a negative value or an unparseable string like "abc" all fall back to 1.
            scale=Float.parseFloat(args.getString(EXTRA_ZOOM,"100"))/100.0f;
            if(scale<=0)
                scale=1;
        }catch (Exception ignored) {
            scale=1;
        }
        final Float zoom = scale;
        int vertScroll;
        try {
            // Must be a whole number: "200" stays 200, while "12.5" or garbage fails to parse and
            // becomes 0.
            vertScroll=Integer.parseInt(args.getString(EXTRA_VERT_SCROLL,"0"));
        } catch (Exception ignored) {
            vertScroll=0;
        }
        final Integer scrollY = vertScroll;

        final WebCastManager castManager = (WebCastManager) CastManagerRegistry.getManager("casttaskdata");

        if (TextUtils.isEmpty(deviceId) ||
                TextUtils.isEmpty(url)) {
            reportError(host, null);
            return;
        }

        connectAndRun(deviceId, host, !useIframe, castManager, executorService -> loadWebPage(useIframe,url, zoom, scrollY, host, executorService));

    }

    /**
     * The device id and the text are required. lang may be null, in which case speak uses the
     * default locale, but any non-null value, including "", must pass TtsLangChecker.isSupported.
     */
    private void handleSpeak(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to
        String text = args.getString(EXTRA_VOICE);
        String lang = args.getString(EXTRA_TTS_LANG);
        boolean offline = args.getBoolean(EXTRA_LOCAL);

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        if (TextUtils.isEmpty(deviceId) ||
                TextUtils.isEmpty(text) ||
                (lang != null && !TtsLangChecker.isSupported(lang))) {
            reportError(host, null);
            return;
        }

        connectAndRun(deviceId, host, false, castManager, executorService -> speak(lang, offline, text, host, executorService));

    }

    /**
     * Unlike the load, web and speak handlers, it checks no argument before connectAndRun. The
     * device id goes straight to isConnectedTo and, if needed, to DeviceFinder.
     */
    private void handlePlay(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        connectAndRun(deviceId, host, false, castManager, executorService -> play(host, executorService));

    }

    /**
     * Same shape as handlePlay, with pause as the task.
     */
    private void handlePause(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        connectAndRun(deviceId, host, false, castManager, executorService -> pause(host, executorService));

    }

    private void handleStop(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        connectAndRun(deviceId, host, false, castManager, executorService -> stop(host, executorService));

    }

    private void handleTogglePlayback(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        connectAndRun(deviceId, host, false, castManager, executorService -> togglePlayback(host, executorService));

    }

    /**
     * The caller gives seconds as a string, and "30" becomes 30000 ms. A missing value parses ""
     * and throws, and the exception's message is sent to the host before any connection is tried.
     */
    private void handleSeek(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to
        long time;
        try {
            //time in seconds
            time=Long.parseLong(args.getString(EXTRA_SEEK_TIME, ""))*1000L;
        } catch (Exception ex) {
            reportError(host,ex.getMessage());
            return;
        }

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        connectAndRun(deviceId, host, false, castManager, executorService -> seekBy(time,host, executorService));

    }

    /**
     * The caller gives a percentage: "35" becomes 0.35, and "0" becomes 0.0, which setVolume
     * treats as mute. Values are not clamped, so "150" is passed on as 1.5. A parse failure
     * replies with code 2 and no bundle.
     */
    private void handleSetVolume(Bundle args, final Intent host) {
        String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to
        double volume;
        try {
            volume=Integer.parseInt(args.getString(EXTRA_VOLUME, ""))/100.0;
        } catch (Exception ex) {
            ResultSender.Reply.send(this, host, 2, null);
            return;
        }

        final MediaCastManager castManager = (MediaCastManager) CastManagerRegistry.getManager("casttaskmedia");

        connectAndRun(deviceId, host, false, castManager, executorService -> setVolume(volume, host, executorService));

    }

    /**
     * With an active session, it builds the result from the first registered manager's remote
     * player. With none, it needs a device id, finds that device and fetches its status, with a
     * 30-second limit on each step, then sends back the fetched bundle unchanged.
     */
    private void handleQuery(Bundle args, final Intent host) {
        VideoCastManager castManager=(MediaCastManager)CastManagerRegistry.getFirstManager();
        if(isCastActive()) {
            try {
                RemoteMediaPlayer player = castManager.getRemoteMediaPlayer();
                if (player == null) {
                    // No remote player means there is nothing to report, so the host gets the
                    // no-playing message.
                    reportError(host, getString(R.string.no_playing));
                    return;
                }
                MediaStatus mediaStatus=player.getMediaStatus();
                Bundle result=new Bundle();
                result.putString(RESULT_APP,getString(R.string.app_name));
                // Read from the current media's metadata. If there is no media info or no image,
                // the exception lands in the catch below and its message is reported.
                result.putString(RESULT_TITLE,mediaStatus.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
                // The image is reported only when it differs from defaultImageUri, so callers only
                // ever get back an icon they supplied.
                if(!mediaStatus.getMediaInfo().getMetadata().getImages().get(0).getUrl().equals(defaultImageUri))
                    result.putString(RESULT_IMAGE,mediaStatus.getMediaInfo().getMetadata().getImages().get(0).getUrl().toString());
                // The position in milliseconds is turned into whole seconds by integer division,
                // so 12345 ms is sent as "12".
                result.putString(RESULT_POSITION, Long.toString(player.getApproximateStreamPosition()/1000L));
                // Known player states are mapped to lowercase words. Any other value leaves the
                // status key out of the result.
                switch (castManager.getPlaybackStatus()) {
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        result.putString(RESULT_PLAYER_STATUS,"buffering");
                        break;
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        result.putString(RESULT_PLAYER_STATUS,"playing");
                        break;
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        result.putString(RESULT_PLAYER_STATUS,"paused");
                        break;
                    case MediaStatus.PLAYER_STATE_IDLE:
                        result.putString(RESULT_PLAYER_STATUS,"idle");
                        break;
                    case MediaStatus.PLAYER_STATE_UNKNOWN:
                        result.putString(RESULT_PLAYER_STATUS,"unknown");
                        break;
                    default:
                        break;
                }

                // The volume is sent as an integer percentage, truncated rather than rounded, so
                // 0.35 gives "35" and 0.999 gives "99".
                result.putString(RESULT_VOLUME,Integer.toString((int)(castManager.getStreamVolume()*100.0)));
                result.putString(RESULT_MUTE,Boolean.toString(castManager.isStreamMute()));

                ResultSender.Reply.send(this, host, -1, result);
            } catch (Exception ex) {
                reportError(host, ex.getMessage());
            }
        }
        else {
            String deviceId = args.getString(EXTRA_DEVICE); // device id to connect to
            if(TextUtils.isEmpty(deviceId)) {
                reportError(host, getString(R.string.device_id_needed));
                return;
            }
            CastDevice castDevice;
            Bundle result=null;
            ExecutorService executorService=Executors.newSingleThreadExecutor();
            Future<CastDevice> futureDevice = executorService.submit(new DeviceFinder(this, deviceId));
            try {
                castDevice=futureDevice.get(30, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                e.printStackTrace();
                castDevice=null;
            }
            if (castDevice == null) {
                reportError(host, getString(R.string.device_not_found));
                executorService.shutdownNow();
                return;
            }
            // CastStatusFetcher runs on the same executor after discovery. A null result, whether
            // from an exception or a timeout, is reported as impossible to query.
            Future<Bundle> futureResult = executorService.submit(new CastStatusFetcher(this, castDevice));
            try {
                result = futureResult.get(30, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                e.printStackTrace();
            }
            if(result==null) {
                reportError(host, getString(R.string.impossible_to_query_device));
                executorService.shutdownNow();
                return;
            }
            ResultSender.Reply.send(this, host, -1, result);
            executorService.shutdownNow();
        }


    }

    /**
     * Does nothing when host is null. Otherwise it replies with code 2, attaching the message
     * under RESULT_ERROR only when one was given.
     */
    private void reportError(Intent host, String errmsg) {
        if(host==null)
            return;
        if(errmsg!=null) {
            Bundle bundle = new Bundle();
            bundle.putString(RESULT_ERROR, errmsg);
            ResultSender.Reply.send(this, host, 2, bundle);
        }
        else
            ResultSender.Reply.send(this, host, 2, null);
    }

    /**
     * Keys of the caller's argument bundle. Each one is prefixed with this service's package so it
     * cannot clash with other extras.
     */
    final private static String EXTRA_NOTIFICATION_TITLE = "com.zenrotro.casttask.services.extra.NOTIFICATION_TITLE";
    final private static String EXTRA_NOTIFICATION_ICON = "com.zenrotro.casttask.services.extra.NOTIFICATION_ICON";

    final private static String EXTRA_HOST = "com.zenrotro.casttask.services.extra.HOST";
    final private static String EXTRA_ARGS = "com.zenrotro.casttask.services.extra.ARGS";
    final private static String EXTRA_DEVICE = "com.zenrotro.casttask.services.extra.DEVICE";


    final private static String EXTRA_LOAD_URL = "com.zenrotro.casttask.services.extra.LOAD_URL";
    final private static String EXTRA_LOAD_MIME = "com.zenrotro.casttask.services.extra.LOAD_MIME";

    final private static String EXTRA_USE_IFRAME = "com.zenrotro.casttask.services.extra.USE_IFRAME";
    final private static String EXTRA_ZOOM = "com.zenrotro.casttask.services.extra.ZOOM";
    final private static String EXTRA_VERT_SCROLL = "com.zenrotro.casttask.services.extra.VERT_SCROLL";
    final private static String EXTRA_SEEK_TIME = "com.zenrotro.casttask.services.extra.SEEK_TIME";

    final private static String EXTRA_VOLUME = "com.zenrotro.casttask.services.extra.VOLUME";

    final private static String EXTRA_LOCAL = "com.zenrotro.casttask.services.extra.LOCAL";

    final private static String EXTRA_VOICE = "com.zenrotro.casttask.services.extra.VOICE";
    final private static String EXTRA_TTS_LANG = "com.zenrotro.casttask.services.extra.TTS_LANG";

    final private static String EXTRA_MEDIA_SUB_ACTION = "com.zenrotro.casttask.services.extra.MEDIA_SUB_ACTION";

    /**
     * Keys of the bundle sent back to the host. Error replies use RESULT_ERROR, and the others are
     * filled by handleQuery's active-session branch.
     */
    final private static String RESULT_ERROR = "%errmsg";
    final private static String RESULT_APP = "%ctapp";
    final private static String RESULT_TITLE = "%cttitle";
    final private static String RESULT_POSITION = "%ctposition";
    final private static String RESULT_IMAGE = "%ctimage";
    final private static String RESULT_PLAYER_STATUS = "%ctplayerstatus";
    final private static String RESULT_VOLUME = "%ctvolume";
    final private static String RESULT_MUTE = "%ctmute";

    final private static String ACTION_LOAD = "com.zenrotro.casttask.services.action.LOAD";
    final private static String ACTION_WEB_PAGE = "com.zenrotro.casttask.services.action.WEB_PAGE";

    final private static String ACTION_MEDIA_CONTROL = "com.zenrotro.casttask.services.action.MEDIA_CONTROL";
    /**
     * Values of EXTRA_MEDIA_SUB_ACTION. They must stay non-negative, because handleMediaControl
     * takes -1 to mean the sub-action is missing.
     */
    final private static int MEDIA_SUB_ACTION_PLAY = 0;
    final private static int MEDIA_SUB_ACTION_STOP = 1;
    final private static int MEDIA_SUB_ACTION_PAUSE = 2;
    final private static int MEDIA_SUB_ACTION_SEEK = 3;
    final private static int MEDIA_SUB_ACTION_TOGGLE_PLAYBACK = 4;
    final private static int MEDIA_SUB_ACTION_SET_VOLUME = 5;

    final private static String ACTION_QUERY = "com.zenrotro.casttask.services.action.QUERY";
    final private static String ACTION_SPEAK = "com.zenrotro.casttask.services.action.SPEAK";

    /**
     * The work that connectAndRun runs once the device is connected. It receives the same
     * executor, so it can submit time-limited work without creating its own thread.
     */
    private interface ExecutorTask {
        void run(ExecutorService executorService);
    }
}
