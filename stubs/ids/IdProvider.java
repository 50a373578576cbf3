// Stand-in for Firebase Installations: the installation id and its auth token.
package ids;

import async.Promise;

public interface IdProvider {
    Promise getId();

    Promise getToken();
}
