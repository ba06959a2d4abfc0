/*
 * Page fixed at position 0 that is never reported as a content page.
 */
package app.reader.page;

import com.lanlatra.novel.sharebean.reader.TxtPage;

/**
 * 书籍开始页面
 */
public class StartTxtPage extends TxtPage {
    public StartTxtPage() {
        this.position = 0;
    }

    @Override
    public boolean isContentPage() {
        return false;
    }
}
