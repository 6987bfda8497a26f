package photo.dkiqt.paiban.activity

import android.view.LayoutInflater
import android.view.View
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.splashscreen.b
import com.umeng.commonsdk.UMConfigure
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.p1
import org.jetbrains.anko.startActivity
import photo.dkiqt.paiban.App
import photo.dkiqt.paiban.base.BaseActivity
import photo.dkiqt.paiban.binding.ShellBinding
import photo.idphoto.paiban.util.AnalyticsHelper
import photo.dkiqt.paiban.view.dialog.PrivacyDialog

class StartActivity : BaseActivity() {

    private lateinit var mSplashScreen: SplashScreen
    private val keepSplash= AtomicBoolean(true)
    private var delayFinished = false
    private lateinit var mCoroutineScope: CoroutineScope

    override fun createContentView(): View {

        val binding = ShellBinding.inflate(LayoutInflater.from(mContext))

        return binding.root

    }

    override fun onPreInit() {
        super.onPreInit()
        mSplashScreen = installSplashScreen()
    }

    override fun init() {

        //keepSplash为true时保持启动页显示
        mSplashScreen.setKeepOnScreenCondition {
            keepSplash.get()
        }

        mCoroutineScope = CoroutineScope(p1.b(null, 1, null).plus(Dispatchers.c()))
        mCoroutineScope.launch(Dispatchers.b()) {
            delayFinished = true
            keepSplash.compareAndSet(true, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mCoroutineScope.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (delayFinished) {
            checkPrivacy()
        }
    }

    private fun checkPrivacy(splashViewProvider: b? = null) {
        if (!PrivacyDialog.showPrivacy(this, object :
                PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {

                    splashViewProvider?.b() ?: navigateToLauncher()
                }

                override fun onNegtiveClick() {
                    splashViewProvider?.b() ?: finish()
                }
            })) {
            splashViewProvider?.b() ?: navigateToLauncher()
        }
    }

    private fun navigateToLauncher() {
        UMConfigure.submitPolicyGrantResult(App.getInstance(), true)
        AnalyticsHelper.init()
        startActivity<LauncherActivity>()
        finish()
        //没有转场动画
        overridePendingTransition(0, 0)
    }
}
