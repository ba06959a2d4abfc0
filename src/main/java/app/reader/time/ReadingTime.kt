package app.reader.time

import com.lanlatra.novel.sharebean.ReaderInfo

// Stores the given reading time; both branches assign the same value.
fun ReaderInfo.setReadingTime(time: Long) {
    // Zero and values older than the current dateline are stored unchanged.
    if (time == 0L || time < dateline) {
        dateline = time
    } else {
        dateline = time
    }
}
