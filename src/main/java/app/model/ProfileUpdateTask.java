/*
 * Auth operation whose mode is fixed by the constructor: mode 0 reauthenticates with an email-link
 * credential, and mode 1 updates the current user's profile. execute starts the request on the
 * client with a callback tied to the task source. Afterwards, handleResult builds a user from the
 * response, notifies the listener and completes the task. Inherited state such as the current
 * user, the response and the callback links these steps.
 */
package app.model;

import com.google.android.gms.common.api.Status;

import callbacks.ProfileUpdateCallback;

public final class ProfileUpdateTask extends ApiOperation {
    public final int mode;
    public final safeparcel.AbstractSafeParcelable request;

    public ProfileUpdateTask(auth.EmailLinkCredential credential) {
        super(2);
        this.mode = 0;
        this.request = new EmailLinkRequest(credential);
    }

    @Override
    public final void execute(tasks.TaskCompletionSource taskSource, ApiClient client) {
        switch (this.mode) {
            case 0:
                // The TaskCallback is set before the request starts so that the reply can complete
                // taskSource.
                this.completionCallback = new TaskCallback(this, taskSource);
                client.reauthenticateWithEmailLink((EmailLinkRequest) this.request, this.callback);
                return;
            default:
                this.completionCallback = new TaskCallback(this, taskSource);
                // The profile request is paired with the current user's token. The checks below
                // reject an empty token, a null request or a null callback before anything is
                // sent.
                UriTokenParcel parcel = new UriTokenParcel((auth.ProfileChangeRequest) this.request, this.currentUser.getToken());
                OperationCallback operationCallback = this.callback;
                client.getClass();
                common.Preconditions.checkNotEmpty(parcel.token);
                common.Preconditions.checkNotNull(parcel.uri);
                common.Preconditions.checkNotNull(operationCallback);
                RequestHandler handler = client.requestHandler;
                String token = parcel.token;
                auth.ProfileChangeRequest changeRequest = parcel.uri;
                CallbackWrapper wrapper = new CallbackWrapper(operationCallback, ApiClient.logger);
                handler.getClass();
                // The same checks run again on the extracted values before the handler runs the
                // update with the token.
                common.Preconditions.checkNotEmpty(token);
                common.Preconditions.checkNotNull(changeRequest);
                handler.runWithToken(token, new ProfileUpdateCallback(handler, changeRequest, wrapper));
                return;
        }
    }

    @Override
    public final void handleResult() {
        switch (this.mode) {
            case 0:
                // The user is rebuilt from the response held by the operation, then compared by
                // uid with the signed-in user.
                internal.InternalUser user = UserFactory.createUser(this.app, this.response);
                // Reauthentication must resolve to the user that is already signed in.
                if (this.currentUser.getUid().equalsIgnoreCase(user.userInfo.uid)) {
                    ((internal.UserUpdateListener) this.listener).onUserUpdated(this.tokenResponse, user);
                    succeed(new internal.AuthResultImpl(user));
                    return;
                }
                // The uid comparison ignores case. On a mismatch the listener is not called and
                // the task fails with status code 17024.
                fail(new Status(null, 17024));
                return;
            default:
                ((internal.UserUpdateListener) this.listener).onUserUpdated(this.tokenResponse, UserFactory.createUser(this.app, this.response));
                // A profile update completes with a null result once the listener has received the
                // rebuilt user.
                succeed(null);
                return;
        }
    }

    public ProfileUpdateTask(auth.ProfileChangeRequest changeRequest) {
        super(2);
        this.mode = 1;
        this.request = changeRequest;
    }

    @Override
    public final String getApiName() {
        // Mode 0 reports the email-link reauthentication name, and every other mode reports the
        // profile update name.
        switch (this.mode) {
            case 0:
                return "reauthenticateWithEmailLinkWithData";
            default:
                return "updateProfile";
        }
    }
}
