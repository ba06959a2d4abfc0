package lib.app.common.link

import android.net.Uri
import com.lanlatra.novel.sharebean.ChannelInfo

/** Adds the app's id and channel to a link. */
fun String.appendChannel(info: ChannelInfo): String = Uri.parse(this).buildUpon()
    .appendQueryParameter("appId", info.appId)
    .appendQueryParameter("channel", info.channel)
    .build().toString()

/** Adds an invite code to a link. */
fun String.appendInviteCode(inviteCode: String?): String =
    Uri.parse(this).buildUpon().appendQueryParameter("inviteCode", inviteCode ?: "").build().toString()
