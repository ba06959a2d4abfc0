package app.reader.time

import com.lanlatra.novel.sharebean.ReaderInfo

// Stores the given reading time; both branches assign the same value.
fun ReaderInfo.setReadingTime( l :Long ) {
    // Zero and values older than the current dateline are stored unchanged.
    if (l==0L || l < dateline) {
        dateline = l
    } else {
        dateline = l
    }
}
