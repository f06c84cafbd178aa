package com.melvero.mca.go.common.drawer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;

import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.menu.model.target.DrawerTarget;

import sv.movistar.go.R;

/**
 * Adapter para los items del menú lateral.
 */
public class DrawerAdapter extends RecyclerView.Adapter {
    /**
     * Only assigned here; nothing in this class reads it.
     */
    private static final String tag = "a";

    public AdapterView.OnItemClickListener itemClickListener;

    private final int primaryColor;
    private final int secondaryColor;
    // instancia estática de los items
    private static ArrayList<DrawerItem> items = new ArrayList<>();
    // posición del item seleccionado
    private static int selectedPosition = 0;

    /**
     * Items and the selected position are static, so every adapter instance shares and changes the
     * same list. Only the two title colours belong to each instance.
     */
    public DrawerAdapter(Context context) {
        // The colours are read once here and reused on every bind: the primary one for primary
        // titles, the secondary one for the rest.
        primaryColor = context.getResources().getColor(R.color.textcolor_title_item_menu_primary);
        secondaryColor = context.getResources().getColor(R.color.textcolor_title_item_menu_secondary);
    }
    /**
     * Devolver el item seleccionado
     *
     * @return El item seleccionado, null si no hay ninguno.
     */
    public static DrawerItem getSelectedItem(){
        return getItem(selectedPosition);
    }

    /**
     * Devolver el item de la posición indicada
     *
     * @return El item indicado, null si no existe.
     */
    public static DrawerItem getItem(final int position){
        // NO_POSITION (-1) or an index at or past the end gives null instead of throwing. With 3
        // items, getItem(3) is null.
        return position != RecyclerView.NO_POSITION && position < items.size() ?
                items.get(position) :
                null;
    }

    /**
     * Devolver la posición del item seleccionado.
     *
     * @return La posición del item seleccionado.
     */
    public static int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Localiza un ítem primario que coincida con un Target dado.
     *
     * @param target el target que se desea encontrar
     * @return el ítem localizado o null si no se encontró
     */
    @Nullable
    public static DrawerItem findItem(final DrawerTarget target) {
        DrawerItem item;
        for(int i = 0; i < items.size(); i++) {
            item = items.get(i);
            // Targets are compared by identity and only primary items match, so secondary items
            // with the same target are skipped. The first match wins.
            if(item.target == target && item.isPrimary()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Devolver los items.
     *
     * @return La lista de items.
     */
    public static ArrayList<DrawerItem> getItems(){
        // Returns the shared list itself. Changes made through it reach no adapter notification.
        return items;
    }

    /**
     * Localiza la posición de un ítem primario que coincida con un Target dado.
     *
     * @param target el target que se desea encontrar
     * @return la posición del ítem localizado o -1 si no se encontró
     */
    public static int indexOfItem(@NonNull final DrawerTarget target) {
        int position = -1;
        DrawerItem item;
        for(int i = 0; i < items.size(); i++) {
            item = items.get(i);
            if(item.target == target && item.isPrimary()) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Agregar un item en la posición indicada.
     *
     * @param aPosition Posición donde insertar el item.
     * @param anItem El item a insertar.
     */
    public final void addItem(final int aPosition, @NonNull final DrawerItem anItem){
        // A position equal to the size appends. Larger positions are silently ignored.
        if(aPosition <= items.size()){
            items.add(aPosition, anItem);
            notifyItemInserted(aPosition);
            // Actualizar el item seleccionado
            if(aPosition <= selectedPosition){
                selectedPosition++;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 and 1 must match the cases in onCreateViewHolder.
        boolean isPrimaryType = items.get(position).isPrimary();

        // 0: tipo primario, 1: tipo secundario
        return isPrimaryType ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Eliminar un item de la posición indicada.
     *
     * @param aPosition Posición del item.
     */
    public final void removeItem(final int aPosition){
        // Out-of-range removals are ignored.
        if(aPosition < items.size()){
            items.remove(aPosition);
            notifyItemRemoved(aPosition);
            // Actualizar el item seleccionado
            if(aPosition <= selectedPosition){
                selectedPosition--;
            }
        }
    }

    /**
     * Reiniciar todos los MenuItems
     */
    public static void reset() {
        // Replaces the list rather than clearing it, so lists obtained earlier from getItems keep
        // the old items. No adapter is notified here.
        items = new ArrayList<>();
        selectedPosition = 0;
    }

    /**
     * Establecer la posición del item seleccionado.
     *
     * @param aSelectedPosition La posición del item seleccionado
     */
    public final void setSelectedPosition(final int aSelectedPosition){
        // si ya lo está no hacemos nada
        if (selectedPosition == aSelectedPosition && selectedPosition != -1) {
            return;
        }
        // Selecting the same position again is a no-op, except -1, which always rebinds. Every row
        // is rebound because both the old and the new selected row change style.
        selectedPosition = aSelectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Marca como expandido/colapsado un elemento sin colapsar los demás.
     *
     * @param aPosition la posición del item
     * @param expanded  si debe marcarse o desmarcarse
     */
    public final void setItemExpanded(int aPosition, boolean expanded) {
        // aPosition must hold an item; getItem returns null otherwise.
        DrawerItem item = getItem(aPosition);
        item.setExpanded(expanded);
        notifyItemChanged(aPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0: // tipo primario
                view = inflater.inflate(R.layout.item_drawer_list_primary, parent, false);
                break;
            case 1: // tipo secundario
                view = inflater.inflate(R.layout.item_drawer_list_secondary, parent, false);
                break;

        }
        return new MenuViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
        // Binds the raw title, not getTitle(), so a customTitle is not shown here.
        DrawerItem item = items.get(position);
        String text = item.title;

        // Título de la categoría del menú
        if (text != null) {
            // Los items primarios se muestran en mayúsculas y con su propio color
            if(item.isPrimary()) {
                text = text.toUpperCase();
                menuViewHolder.titleView.setTextColor(primaryColor);
            } else {
                menuViewHolder.titleView.setTextColor(secondaryColor);
            }
            menuViewHolder.titleView.setText(text);
        } else {
            menuViewHolder.titleView.setText("");
        }

        // Barra de color de cada categoría del menú
        if (menuViewHolder.colorBar != null) {
            // item.color goes straight to setBackgroundColor, so it is a colour value, not a
            // resource id. -1 hides the bar. colorBar is null when the inflated layout has no bar.
            int colorRes = item.color;
            if (colorRes != -1) {
                menuViewHolder.colorBar.setBackgroundColor(colorRes);
                menuViewHolder.colorBar.setVisibility(View.VISIBLE);
            } else {
                menuViewHolder.colorBar.setVisibility(View.GONE);
            }
        }

        // Indicar cuál es el item seleccionado
        boolean selected = selectedPosition == position;
        // The selected row gets the "on" background and a content description of "0"; all other
        // rows get an empty description.
        if(selected) {
            menuViewHolder.container.setBackgroundResource(R.color.background_menu_on);
            menuViewHolder.container.setContentDescription(String.valueOf(0));
        } else {
            menuViewHolder.container.setBackgroundResource(R.color.background_menu);
            menuViewHolder.container.setContentDescription("");
        }

        //Indicar cuál categoría del menú se puede desplegar
        //Indicar qué sección está desplegado y marcar su flecha visual.
        if (item.isPrimary() && item.isExpandable()) {
            // Se oculta la flecha mientras se cambia su fondo
            menuViewHolder.arrowView.setVisibility(View.INVISIBLE);

            if (item.isExpanded()) {
                menuViewHolder.arrowView.setBackgroundResource(R.drawable.menu_arrow_up);
            } else {
                menuViewHolder.arrowView.setBackgroundResource(R.drawable.menu_arrow_down);
            }
            menuViewHolder.arrowView.setVisibility(View.VISIBLE);
        } else { // apagarla si no lo es.
            menuViewHolder.arrowView.setVisibility(View.GONE);
        }

        // Only the subscriptions target shows this icon.
        if(DrawerTarget.MY_ACCOUNT_SUBSCRIPTIONS == item.target){
            menuViewHolder.subscriptionIcon.setVisibility(View.VISIBLE);
        }else{
            menuViewHolder.subscriptionIcon.setVisibility(View.GONE);
        }



    }
}
