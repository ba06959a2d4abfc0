/*
 * Non-content page that takes only the position of another page, or keeps the default when given
 * null.
 */
package app.reader.page;

import com.lanlatra.novel.sharebean.reader.TxtPage;

public class CopiedTxtPage extends TxtPage {

    public CopiedTxtPage(TxtPage txtPage) {
        if (txtPage != null) {
            this.position = txtPage.position;
        }
    }

    @Override
    public boolean isContentPage() {
        // Copies are never counted as content pages, whatever page they came from.
        return false;
    }
}
