package plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.net.URISyntaxException;

/**
 * Sends an action plug-in's deferred result back to Tasker through the completion intent Tasker
 * put in the FIRE_SETTING intent.
 */
public class ResultSender {
    private static final String EXTRA_COMPLETION_INTENT = "net.dinglisch.android.tasker.extras.COMPLETION_INTENT";
    private static final String EXTRA_RESULT_CODE = "net.dinglisch.android.tasker.extras.RESULT_CODE";
    private static final String EXTRA_VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES";
    private static final String EXTRA_CALL_SERVICE_PACKAGE = "net.dinglisch.android.tasker.EXTRA_CALL_SERVICE_PACKAGE";
    private static final String EXTRA_CALL_SERVICE = "net.dinglisch.android.tasker.EXTRA_CALL_SERVICE";
    private static final String EXTRA_CALL_SERVICE_FOREGROUND = "net.dinglisch.android.tasker.EXTRA_CALL_SERVICE_FOREGROUND";

    public static class Reply {
        /**
         * resultCode -1 is success and 2 failure. Nothing is sent without a host or when the host
         * carries no completion intent.
         */
        public static void send(Context context, Intent host, int resultCode, Bundle variables) {
            String completion = host == null ? null : host.getStringExtra(EXTRA_COMPLETION_INTENT);
            if (completion == null)
                return;
            Intent reply;
            try {
                reply = Intent.parseUri(completion, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return;
            }
            reply.putExtra(EXTRA_RESULT_CODE, resultCode);
            if (variables != null)
                reply.putExtra(EXTRA_VARIABLES, variables);
            String servicePackage = reply.getStringExtra(EXTRA_CALL_SERVICE_PACKAGE);
            String service = reply.getStringExtra(EXTRA_CALL_SERVICE);
            // Tasker names a service of its own when it wants the reply there instead of a broadcast.
            if (servicePackage != null && service != null) {
                reply.setComponent(new ComponentName(servicePackage, service));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && reply.getBooleanExtra(EXTRA_CALL_SERVICE_FOREGROUND, false))
                    context.startForegroundService(reply);
                else
                    context.startService(reply);
            } else
                context.sendBroadcast(reply);
        }
    }
}
