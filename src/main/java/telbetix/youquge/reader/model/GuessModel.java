/*
 * Bundles a DataModel, an image string and a GuessAddModel; the constructor stores the references
 * as given, without copying.
 */
package telbetix.youquge.reader.model;

public class GuessModel {
    public DataModel mDataModel;
    public String img;
    public GuessAddModel mAddGuessModel;

    public GuessModel(DataModel mDataModel, String img, GuessAddModel mAddGuessModel) {
        this.mDataModel = mDataModel;
        this.img = img;
        this.mAddGuessModel = mAddGuessModel;
    }
}
