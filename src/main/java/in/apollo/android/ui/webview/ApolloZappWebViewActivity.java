package in.apollo.android.ui.webview;

public class ApolloZappWebViewActivity extends in.apollo.android.ui.activity.BaseActivity {
}
