// Stand-in for the type of FirebaseMessaging's static field l, read only to initialise the class.
package holders;

public final class TaskHolder {
}
