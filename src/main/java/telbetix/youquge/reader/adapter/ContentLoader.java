/*
 * Worker thread that parses an XsModel's HTML content with Jsoup, joins the text of its p elements
 * and posts the result to the preview view.
 */
package telbetix.youquge.reader.adapter;

import telbetix.youquge.reader.model.XsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

class ContentLoader extends Thread {
    final XsModel xsModel;
    final BaseViewHolder holder;

    ContentLoader(NovelAdapter novelAdapter, XsModel xsModel, BaseViewHolder baseViewHolder) {
        this.xsModel = xsModel;
        this.holder = baseViewHolder;
    }

    @Override
    public void run() {
        super.run();
        Element document = Jsoup.parse(this.xsModel.content);
        // The text comes from all p elements.
        Iterator<Element> it = document.getElementsByTag("p").iterator();
        String str = "";
        // Texts are joined with no separator, so <p>Hi</p><p>there</p> gives "Hithere"; with no p
        // elements the result is "".
        while (it.hasNext()) {
            str = str + it.next().text();
        }
        // View.post moves the write onto the main thread, since views must not be touched from
        // this thread.
        this.holder.getView(2131230873).post(new TextUpdater(this, str));
    }
}
