/*
 * Builds and binds the button bar of a content detail screen. Callbacks such as TvodCallback and
 * SubscriptionCallback first set fields like pricingModels or itaasSubscriptions, then call
 * showButtons with an optional leading action. showButtons rebuilds the items list in a fixed
 * order, refreshes the RecyclerView and reports the new count. getItemViewType maps each
 * ButtonType to one of four layouts and onCreateViewHolder inflates the matching holder. Binding
 * attaches a click listener that keeps this adapter and forwards the click to callbacks. item must
 * be set before showButtons or any bind, because isMovie reads it.
 */
package com.melvero.mca.go.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.melvero.mca.go.detail.adapter.listener.DetailActions;
import com.melvero.mca.go.detail.adapter.listener.DetailCountListener;
import com.melvero.mca.go.detail.adapter.listener.DetailListener;
import com.melvero.mca.go.detail.pricing.PricingFormatter;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.models.CatalogEntry;
import com.melvero.mca.go.common.util.DeviceUtils;
import com.melvero.mca.go.common.widgets.RentSpinner;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.Tag;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * Adaptador para la botonera del detalle.
 * Es el encargado de decidir que botones mostrar y su colocación.
 */
public class DetailButtonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    //CONSTANTES
    static final String                   TAG = DetailButtonsAdapter.class.getSimpleName();
    /**
     * Payment type sent with every rent request from the movie rent button and from the price
     * spinner.
     */
    static final PaymentType              PAYMENT_TYPE = PaymentType.BILLING;

    //ATRIBUTOS
    public final Context                  context;
    /**
     * Receives the user actions the buttons produce: tag changes, play, trailer, share, rent,
     * subscribe and media checks.
     */
    final DetailActions                   callbacks;
    /**
     * Told about cast state, subscriptions, content readiness and failed checks, by this adapter
     * and by the subscription callbacks.
     */
    final DetailListener                  detailListener;
    private final LayoutInflater          inflater;
    /**
     * Top and right margin in whole pixels, applied only when useFlexbox is true.
     */
    private final int                     margin;
    /**
     * Read once from the device in the constructor; applyMargins changes layout params only when
     * this is true.
     */
    private final boolean                 useFlexbox;

    //Clases de tipo contrato
    public SimpleItem                     item;
    /**
     * Source of the trailer entry for items that are not movies.
     */
    public ItaasSeason                    season;
    /**
     * Supplies the season and episode numbers for the play label and is the episode played or
     * rented; may be null.
     */
    public ItaasEpisode                   episode;
    /**
     * Passed along with episode when PlayVodClickListener builds its entry.
     */
    public List<UserRight>                userRights;

    //Rents (precios)
    ArrayList<PricingModel>               pricingModels;
    /**
     * Spinner of the most recently bound RENT_SPINNER row, replaced on each spinner bind.
     */
    public RentSpinner                    rentSpinner;

    //Subscripciones
    List<ItaasSubscription>               itaasSubscriptions;
    public List<? extends Subscription>   subscriptions;
    /**
     * Most recently bound SUBSCRIPTION button; updateSubscriptionText writes into it, so it must
     * be assigned first.
     */
    private ButtonLayout                  subscriptionButton;

    //Items y su listener
    public List<ButtonType>               items;
    /**
     * Must be set before showButtons runs, because showButtons reports the new button count to it.
     */
    public DetailCountListener            countListener;


    public DetailButtonsAdapter(Context context, DetailActions details, DetailListener listener){
        this.context = context;
        this.callbacks = details;
        this.detailListener= listener;
        this.inflater = LayoutInflater.from(this.context);

        // getDimensionPixelOffset truncates the dimension to whole pixels.
        margin = this.context.getResources().getDimensionPixelOffset(R.dimen.padding_button_detail);
        //Márgenes de los botones
        useFlexbox = DeviceUtils.isFlexboxLayout(this.context);
    }

    /**
     * viewType values come from getItemViewType: 1 is the spinner, 2 the rent button, 3 the
     * subscription button, and any other value the plain button, so the two methods must change
     * together.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder holder;

        if (viewType == 1){
            View view = inflater.inflate(R.layout.item_detail_spinner, null, false);
            holder = new SpinnerViewHolder(this, view);
        }else if(viewType == 2){
            View view = inflater.inflate(R.layout.item_detail_tvod_button, null, false);
            holder = new TvodViewHolder(this, view);
        }else if(viewType == 3){
            View view = inflater.inflate(R.layout.item_detail_subscription_button, null, false);
            holder = new SubscriptionViewHolder(this, view);
        }else{
            View view = inflater.inflate(R.layout.item_detail_button, null, false);
            holder = new ButtonViewHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // TvodViewHolder and SubscriptionViewHolder extend ButtonViewHolder and also match here,
        // so all three holder kinds are bound by bindButton.
        if (holder instanceof ButtonViewHolder){
            bindButton((ButtonViewHolder)holder, position);
        }else if(holder instanceof TvodViewHolder){
            bindButton((TvodViewHolder)holder, position);
        }else if(holder instanceof SpinnerViewHolder){
            SpinnerViewHolder spinnerHolder = (SpinnerViewHolder)holder;
            // A new PricingSpinnerAdapter is built on every bind from the current pricingModels,
            // so the spinner shows the prices from the latest showPricing call.
            PricingSpinnerAdapter adapter = new PricingSpinnerAdapter(this.context, this.pricingModels);
            this.rentSpinner = spinnerHolder.spinner;
            spinnerHolder.spinner.setAdapter(adapter);
            // Starts on the first entry without animation; RentSpinnerItemListener ignores
            // position 0, so this selection never starts a rent.
            spinnerHolder.spinner.setSelection(0, false);
            spinnerHolder.spinner.setOnItemSelectedListener(new RentSpinnerItemListener(this, adapter));
            applyMargins(spinnerHolder.spinner);
        }else if(holder instanceof SubscriptionViewHolder){
            bindButton((SubscriptionViewHolder)holder, position);
        }
    }

    /**
     * Looks up the ButtonType at position and sets its label, icon and listener. It then resets
     * the primary and enabled state, because holders are recycled between positions and types.
     */
    private void bindButton(ButtonViewHolder holder, int position){
        ButtonType buttonType = this.items.get(position);
        switch (buttonType){
            case SHARE:
                holder.buttonLayout.setTextAndImageResource(R.string.share, R.drawable.ic_share_white_24dp);
                holder.buttonLayout.setOnClickListener(new ShareClickListener(this));
                break;
            case PLAY_VOD:
                //Película o capítulo (temporada y episodio)
                String text = context.getString(R.string.play_vod);
                // A non-movie with a loaded episode gets its numbers in the label: seasonNumber 2
                // and episodeNumber 5 format play_episode with "2" and "5".
                if (!isMovie() && episode != null){
                    final Integer season = this.episode.seasonNumber;
                    final Integer episode = this.episode.episodeNumber;
                    text = context.getString(R.string.play_episode, String.valueOf(season), String.valueOf(episode));
                }
                holder.buttonLayout.setTextAndImageResource(text, R.drawable.ic_detail_play);
                holder.buttonLayout.setOnClickListener(new PlayVodClickListener(this));
                break;
            case PLAY_TRAILER:
                holder.buttonLayout.setText(R.string.play_trailer);
                holder.buttonLayout.setOnClickListener(new TrailerClickListener(this));
                break;
            case EXTERNAL_CATCHUP:
                holder.buttonLayout.setTextAndImageResource(R.string.external_catchup, R.drawable.ic_external_catchup);
                holder.buttonLayout.setOnClickListener(new ExternalCatchupClickListener(this));
                break;
            case ADD_TO_MY_LIST:
                holder.buttonLayout.setText(R.string.add_to_my_list);
                holder.buttonLayout.setOnClickListener(new AddToListClickListener(this));
                break;
            case REMOVE_FROM_MY_LIST:
                holder.buttonLayout.setText(R.string.remove_from_my_list);
                holder.buttonLayout.setOnClickListener(new RemoveFromListClickListener(this));
                break;
            case FOLLOW:
                holder.buttonLayout.setText(R.string.follow);
                holder.buttonLayout.setOnClickListener(new FollowClickListener(this));
                break;
            case UNFOLLOW:
                holder.buttonLayout.setText(R.string.unfollow);
                holder.buttonLayout.setOnClickListener(new UnfollowClickListener(this));
                break;
            case SUBSCRIPTION:
                // Kept so updateSubscriptionText can write the label into this button.
                this.subscriptionButton = holder.buttonLayout;
                updateSubscriptionText();
                this.subscriptionButton.setOnClickListener(new SubscribeClickListener(this));
                break;
            case RENT:
                String pricingString;
                // Non-movies rent through RentEpisodeClickListener, with a fixed label and no
                // price.
                if (!isMovie()){
                    holder.buttonLayout.setTextAndImageResource(R.string.rent, R.drawable.ic_detail_rent);
                    holder.buttonLayout.setOnClickListener(new RentEpisodeClickListener(this));
                }else{
                    // A movie rents at its first price. SubscriptionCallback.hideContent and
                    // TvodCallback.showPricing request RENT for a movie only when pricingModels
                    // holds at least one price.
                    final PricingModel pricingModel = this.pricingModels.get(0);
                    pricingString = PricingFormatter.format(this.context, pricingModel);
                    holder.buttonLayout.setTextAndImageResource(pricingString, R.drawable.ic_detail_rent);
                    holder.buttonLayout.setOnClickListener(new RentPricingClickListener(this, pricingModel));
                }
                break;
            default:
                break;
        }
        //Primario o secundario.
        if (position == 0 && ButtonType.isPrimaryButton(buttonType)){
            holder.buttonLayout.setPrimaryButton(true);
        }else{
            // Cleared explicitly, because a recycled holder may have been primary before.
            holder.buttonLayout.setPrimaryButton(false);
        }
        holder.buttonLayout.setEnabled(true);
        applyMargins(holder.buttonLayout);
    }

    /**
     * Leaves the label as it is when there are no subscriptions. Exactly one subscription gives
     * subscribe_to with its title; two or more give the plain subscribe text.
     */
    private void updateSubscriptionText(){
        if (this.itaasSubscriptions == null || this.itaasSubscriptions.isEmpty()){
            return;
        }

        if (this.itaasSubscriptions.size() == 1){
            final String subscriptionName = this.itaasSubscriptions.get(0).title;
            final String text = this.context.getString(R.string.subscribe_to, subscriptionName);
            this.subscriptionButton.setTextAndImageResource(text, 0);
        }else{
            this.subscriptionButton.setTextAndImageResource(R.string.subscribe, 0);
        }
    }

    /**
     * Without flexbox the view keeps its layout params. With flexbox, the existing params are cast
     * to FlexboxLayoutManager.LayoutParams, or wrap_content params are created when the view has
     * none, and the top and right margins are set to margin.
     */
    private void applyMargins(View button){
        //Márgenes de los botones
        if(useFlexbox) {
            FlexboxLayoutManager.LayoutParams params = (FlexboxLayoutManager.LayoutParams) button.getLayoutParams();
            if (params == null){
                params = new FlexboxLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.topMargin = margin;
            params.rightMargin = margin;
            button.setLayoutParams(params);
        }
    }

    /**
     * Every type other than the three listed below shares view type 0 and the plain button layout.
     */
    @Override
    public int getItemViewType(int position) {
        final ButtonType type = this.items.get(position);
        if (type == ButtonType.RENT_SPINNER){
            return 1; //spinner.
        }else if (type == ButtonType.RENT){
            return 2; //rent button.
        }else if (type == ButtonType.SUBSCRIPTION){
            return 3; //subscription button.
        }else{
            return 0; //botonera
        }
    }

    @Override
    public int getItemCount(){
        // Zero until showButtons builds items for the first time.
        return (this.items != null) ? this.items.size() : 0;
    }

    //Reconstruye la botonera con la acción principal indicada
    public final void showButtons(ButtonType action){
        // Starts a fresh list on every call, so earlier buttons are dropped. The order is the
        // action, the tag button, the trailer and then share. Example: a movie with a true
        // FAVORITE tag, a trailer that is not casting and action PLAY_VOD gives PLAY_VOD,
        // REMOVE_FROM_MY_LIST, PLAY_TRAILER, SHARE, with a count of 4.
        this.items = new ArrayList<>();
        if (action != null){
            this.items.add(action);
        }
        //Botonera, categoria segun el tipo
        addTagButtons();
        //Trailer
        CatalogEntry entry = null;
        // Movies take their trailers from the item and other types from season; with neither, no
        // trailer check is made.
        if (isMovie()){
            entry = CatalogEntry.fromSimpleItem(item);
        }else if (season != null){
            entry = CatalogEntry.fromSeason(season);
        }
        if (entry != null){
            List<Media> trailers = entry.getPlayableMedias(MediaType.TRAILER);
            if (trailers != null && !trailers.isEmpty()) {
                final CastManager manager = CastManager.getInstance();
                // While this trailer is casting, the button is left out. The listener gets the
                // cast state in both cases.
                if((manager != null) && manager.isCasting(entry.itemId, MediaType.TRAILER)){
                    this.detailListener.updateCastState(entry, true, true);
                }else{
                    //Agrego el boton trailer
                    this.items.add(ButtonType.PLAY_TRAILER);
                    this.detailListener.updateCastState(entry, false, true);
                }
                //Notifico el trailer
                this.callbacks.onMediaChecked(entry, MediaType.TRAILER);
            }
        }
        //Compartir
        this.items.add(ButtonType.SHARE);
        notifyDataSetChanged();
        // Reports the final size, after share has been added and the view refreshed.
        this.countListener.onButtonCountChanged(this.items.size());
    }

    /**
     * Reads item, so calling it before item is set throws a NullPointerException.
     */
    final boolean isMovie(){
        return (this.item.getMovieType() == MovieType.MOVIE);
    }

    /**
     * Adds the my-list toggle for movies and the follow toggle for every other type. A matching
     * tag with value true gives the remove or unfollow button, and false gives add or follow.
     * Having no tags at all gives the add or follow button.
     */
    private void addTagButtons(){
        List<Tag> tags = this.item.tags;
        if(isMovie()){
            //Botones para PELICULAS:
            if (tags == null || tags.isEmpty()){
                this.items.add(ButtonType.ADD_TO_MY_LIST);
            }else{
                boolean favoriteExists = false;
                for (Tag tag : tags){
                    if (tag.type() == TagType.FAVORITE){
                        favoriteExists = true;
                        if (tag.value){
                            this.items.add(ButtonType.REMOVE_FROM_MY_LIST);
                        }else{
                            this.items.add(ButtonType.ADD_TO_MY_LIST);
                        }
                    }
                }

                // Tags with no FAVORITE entry still give the add button.
                if (!favoriteExists){
                    this.items.add(ButtonType.ADD_TO_MY_LIST);
                }
            }
        }else{
            //Caso resto: Botones para SERIES, TEMPORADAS, CAPITULOS, etc:
            if (tags == null || tags.isEmpty()){
                this.items.add(ButtonType.FOLLOW);
            }else{
                boolean followExists = false;
                for (Tag tag : tags){
                    if (tag.type() == TagType.FOLLOW){
                        followExists = true;
                        if (tag.value){
                            this.items.add(ButtonType.UNFOLLOW);
                        }else{
                            this.items.add(ButtonType.FOLLOW);
                        }
                    }
                }
                // Tags without a FOLLOW entry still give a follow button.
                if (!followExists){
                    this.items.add(ButtonType.FOLLOW);
                }
            }
        }
    }
}
