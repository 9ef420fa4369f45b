package telbetix.youquge.reader.adapter;

/**
 * Runs on the UI thread and writes the collected text into the preview view, if that view still
 * shows the same item.
 */
class TextUpdater implements Runnable {
    final ContentLoader loader;
    final String content;

    TextUpdater(ContentLoader contentLoader, String str) {
        this.loader = contentLoader;
        this.content = str;
    }

    @Override
    public void run() {
        if (this.loader.holder.getView(2131230873).getTag() == this.loader.xsModel) {
            this.loader.holder.setText(2131230873, this.content);
        }
    }
}
