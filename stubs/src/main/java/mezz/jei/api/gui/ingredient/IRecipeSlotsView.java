// Stand-in for JEI's IRecipeSlotsView: the slots of a recipe on show.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
