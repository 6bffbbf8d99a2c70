package com.selrabex.jimbo2023.app.ui.privacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding.PrivacyBinding
import com.selrabex.jimbo2023.app.ui.home.MainActivity
import settings.AppSettings.AdConfigKeys

/**
 * The first-launch screen: the privacy text and link; accepting records the launch and opens the main screen.
 */
class PrivacyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val policy = AdConfigKeys.POLICY_LINK.getString()
        val link = if (policy.isNullOrEmpty()) "http://vpn-app.example/privacy.html" else policy
        binding.privacyLink.text = link
        binding.privacyLink.setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link))) }
        binding.acceptButton.setOnClickListener {
            AdConfigKeys.IS_FIRST_TIME_LAUNCH.setBoolean(false)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}
