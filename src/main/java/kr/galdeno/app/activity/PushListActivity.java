package kr.galdeno.app.activity;

/**
 * The native list of received push messages.
 */
public class PushListActivity extends BasePushListActivity {
}
