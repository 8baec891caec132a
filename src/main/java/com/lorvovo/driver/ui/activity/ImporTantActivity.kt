/*
 * Shows the activity_impor_tant layout and has no behavior of its own.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorvovo.driver.R

class ImporTantActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_impor_tant)
    }

}
