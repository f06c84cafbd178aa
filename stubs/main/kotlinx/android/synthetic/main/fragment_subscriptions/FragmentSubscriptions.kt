/*
 * Stand-in for the code that the Kotlin Android Extensions compiler plugin (Gradle only, no Maven
 * form) generates for layout fragment_subscriptions: one property per view id, read on a support
 * Fragment by looking the view up in the fragment's view. Only the ids the app uses are here.
 */
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.fragment_subscriptions

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.subscriptions.widgets.CoverGridRecyclerView
import sv.movistar.go.R

private fun <T : View> Fragment.find(id: Int): T = view!!.findViewById<T>(id)

val Fragment.subscriptions_user_recyclerView: RecyclerView get() = find(R.id.subscriptions_user_recyclerView)
val Fragment.subscriptions_available_recyclerView: CoverGridRecyclerView get() = find(R.id.subscriptions_available_recyclerView)
val Fragment.button_subscriptions_user_error: Button get() = find(R.id.button_subscriptions_user_error)
val Fragment.button_subscriptions_available_error: Button get() = find(R.id.button_subscriptions_available_error)
val Fragment.subscription_channel_image: CoverImageView get() = find(R.id.subscription_channel_image)
val Fragment.subscription_channel_button: ButtonLayout get() = find(R.id.subscription_channel_button)
val Fragment.subscription_channel_info: TextView get() = find(R.id.subscription_channel_info)
val Fragment.subscription_area_container: View get() = find(R.id.subscription_area_container)
val Fragment.loading_subscriptions: ProgressBar get() = find(R.id.loading_subscriptions)
val Fragment.widget_subscriptions_user_error: View get() = find(R.id.widget_subscriptions_user_error)
val Fragment.widget_subscriptions_available_error: View get() = find(R.id.widget_subscriptions_available_error)
val Fragment.text_subscriptions_user_empty: TextView get() = find(R.id.text_subscriptions_user_empty)
val Fragment.text_subscriptions_available_empty: TextView get() = find(R.id.text_subscriptions_available_empty)
