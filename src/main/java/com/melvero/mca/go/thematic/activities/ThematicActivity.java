package com.melvero.mca.go.thematic.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.analytics.events.EventName;
import com.melvero.mca.go.analytics.model.AnalyticsEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.analytics.tracking.ScreenTracer;
import com.melvero.mca.go.channels.ChannelManager;
import com.melvero.mca.go.channels.listener.ChannelListener;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.model.DrawerItem;
import com.melvero.mca.go.common.filter.FilterFormHandler;
import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.util.ThematicUtils;
import com.melvero.mca.go.navigation.controllers.NavigationController;
import com.melvero.mca.go.events.types.MenuEventType;
import com.melvero.mca.go.thematic.adapters.ThematicAdapter;
import com.melvero.mca.go.thematic.adapters.ThematicPagerAdapter;
import com.melvero.mca.go.thematic.channel.ChannelProvider;
import com.melvero.mca.go.thematic.channel.Labeled;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.go.thematic.models.ThematicModel;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import java.util.ArrayList;
import java.util.List;

import sv.movistar.go.R;

/**
 * Pantalla que muestra un canal temático de TV en directo o de contenidos a la carta.
 */
public class ThematicActivity extends ViewPagerActivity implements ChannelListener, FilterFormHandler, ChannelProvider, Labeled {
	private static final String TAG = "ThematicActivity";
	
	/** Tipo de ordenación en el caso de contenido VOD o directo, para la sublista, en función del tipo.*/
	long mOrderId = -1;
	
	/** Tipo de ordenación pendiente asignación.*/
	long mPendingOrderId = -1;	
	
	/** Canal sobre el que se ubica la pantalla.*/
	long mChannelId = -1;
	
	/** Subcanal sobre el que se ubica la pantalla.*/
	long mSubChannelId = -1;
	
	/** Subcanal pendiente de aplicar.*/
	long mPendingSubChannelId = -1;
	
	/** Almacenamos id del escuchador.*/
	private int mListenerId = -1;
	
	/** Canal seleccionado.*/
	private ItaasChannel mChannel = null;
	
	/** Título del canal.*/
	private String mChannelTitle = null;

	/** Tipo de canal.*/
	private ChannelType mChannelType = ChannelType.VOD;
	
	/** Adaptador de filtrado.*/
	private ThematicAdapter mSortAdapter, mSubChannelAdapter;

	/** Adaptador de páginas.*/
	private ThematicPagerAdapter mFilterAdapter;
	
	private boolean mNoSubChannels = false;
	
	/**
	 * Creación.
	 *
	 * @param savedInstanceState Base de ciclo de vida.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		ScreenTracer.trace(this, "_load");
		
        // Invocamos al padre
        super.onCreate(savedInstanceState);
        
        ChannelManager channelManager = ChannelManager.getInstance(ThematicActivity.this);
        
        // REvisamos que haya extra.
        if(getIntent()!=null) {
        	Bundle bundle = getIntent().getExtras();
        	if(bundle!=null) {
        		// Without these extras, or without a channel manager, both ids stay -1 and the
        		// mChannelId > 0 check below builds no screen.
        		final ThematicExtras extras = bundle.getParcelable("extraTA");
        		if(extras!=null && channelManager!=null) {
        			mChannelId = extras.channelId;
        			mSubChannelId = extras.subChannelId;
        		}
        		
        	}
        }
        
        // Hay identificador de canal?
        if (mChannelId > 0) {
        	
        	// Obtenemos canal.
        	final ItaasChannel channel = ChannelManager.getInstance(ThematicActivity.this).getChannel(mChannelId);
        	
        	// Hay canal o está por llegar?
        	if(channel==null) {
        		
        		// Añadimos escuchador al gestor.
        		mListenerId = ChannelManager.getInstance(ThematicActivity.this).registerListener(ThematicActivity.this);
        		
        	} else {
        		
        		// Montamos pantalla.
        		initChannel(channel);
        		
        	}
        }
	}
	
	/**
	 * Inicializa la pantalla.
	 *
	 * @param channel Datos de canal.
	 */
	private void initChannel(final ItaasChannel channel) {
		
		// Lo almacenamos en su memoria.
		mChannel = channel;
		// The title labels the pager, and the type chooses the live or VOD default order and the
		// pager adapter's content.
		mChannelTitle = mChannel.title;
		mChannelType = ChannelType.fromInt(mChannel.channelType);
		
		// Calculamos la ordenación por defecto.
		setDefaultOrder();
		
		// Creamos el adaptador.
		mFilterAdapter = new ThematicPagerAdapter(fragmentManager, ThematicActivity.this, ThematicActivity.this, mChannelType, mChannel.showSubscribedFilter ? AppConfig.isShowOnlySubscribedByDefault() : false);

		// Escribimos el título del canal como título.
		setupPager(mChannelTitle, mFilterAdapter,false,R.layout.widget_thematic_filter_form);
		
		// Damos el valor de hint al fragment inferior.
		setTabsVisible(mFilterAdapter.getCount()>1);
		
		// Abrimos en el primer fragment.
		setCurrentPage(0);
		
		// Canal con filtro de suscritos.
		if(mChannel.showSubscribedFilter) {
			loadSubscribedFilterSwitch();
		}
	}
	
	/**
	 * Calcula la ordenación por defecto del canal.
	 */
	private void setDefaultOrder() {
		// Hay canal?
		if(mChannel==null) {
			// Without a channel mOrderId keeps its value. Otherwise the channel's default order is
			// kept if the config accepts it or no ordering list exists; else the first configured
			// ordering is used.
			return;
		}
		
		// Tomamos su ordenación por defecto.
		int channelDefault = mChannelType == ChannelType.LIVE?mChannel.liveDefaultOrder:mChannel.vodDefaultOrder;
		
		// Hay configuraciones posibles?
		final List<OrderDefinition> list = AppConfig.getInstance().getOrderingList();
		
		// Usuario o por defecto?
		mOrderId = AppConfig.getInstance().isValidOrdering(channelDefault) || list == null || list.size() <= 0 ? channelDefault : list.get(0).getId();
	}

	/**
	 * Marca que hay un filtro pendiente de aplicar.
	 */
	void markFilterPending() {
		// Selections only stage mPending* values. onFilterSubmitted copies them into the active ids
		// and applies the filter.
		filterPending = true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// filterForm may not be set yet, so the width is recomputed only when the form and its
		// params exist.
		if (filterForm!=null && filterForm.getLayoutParams()!=null) 
			filterForm.getLayoutParams().width = FontUtils.getFloatingPortraitWidth(this);	
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		ChannelManager cm = ChannelManager.getInstance(ThematicActivity.this);
		ItaasChannel subChannel = cm.getChannel(mSubChannelId);
		
		// Catchup channels are tracked with position -1 and the catchup event. All others are
		// tracked as thematic area access.
		if (cm.isCatchupChannel(this.mChannel)){	
			AnalyticsTracker.trackBrowseWithPosition(this, 
							   this.mChannel, 
							   subChannel, 
							   EventName.BROWSE_CATCHUPCHANNEL_ACCESS, 
							   -1);
		} else { 	
			AnalyticsTracker.trackBrowse(this, 
					   this.mChannel, 
					   subChannel, 
					   EventName.BROWSE_THEMATICAREA_ACCESS);
		}	
		
	}
	
	@Override
	public final boolean shouldShowBackButton() {
		return ChannelManager.getInstance(getApplicationContext()).isDrawerChannel(mChannel);
	}
	
	@Override
	public final void onRefresh() {
		updateTabs();
	}
	
	@Override
	public void onBackPressed() {
		// Todo ok?
		if(playerFragment == null && isDetailFragmentShown() == false && isFilterShown() == false) {
			// Depende de donde vengamos desde el cajón de menú...
			DrawerItem selectedItem = DrawerAdapter.getSelectedItem();
			
			// Tenemos datos?
			if (selectedItem != null) {
				// Back follows the drawer entry the user came from rather than the activity stack.
				// Unlisted targets use the default back.
				switch(selectedItem.target) {
					// Apertura de la herencia del drawer.
					case CHANNEL_HOME:
					case CATCHUP: {
						
						// If mChannel is null, the press is consumed without navigating.
						ChannelManager channelManager = ChannelManager.getInstance(ThematicActivity.this);
						
						// Ok?
						if (null != this.mChannel) {
							
							// Es catchup o live?
							if(channelManager.isCatchupChannelId(this.mChannel.id)){
								
								// Abrimos catchup con sus categorías originales.
								NavigationController.navigateTo(MenuEventType.CATCHUP);
								
							} else {
								
								// A non-catchup channel goes back to its parent channel, opened
								// with an UNKNOWN event and position -1.
								final ItaasChannel parentChannel = channelManager.getChannel(this.mChannel.parentChannelId);
								loadChannelHome(parentChannel, AnalyticsEvent.UNKNOWN, -1);
							
							}
						}
					} break;
					
					// Apertura de la herencia del drawer.
					case HOME:
						NavigationController.navigateTo(MenuEventType.HOME);
						break;
						
					case MY_TV_TRANSACTIONAL:
						NavigationController.openTransactional();
						break;
						
					case TV_GUIDE:
						NavigationController.navigateTo(MenuEventType.TV_GUIDE);
						break;
						
					default:
						super.onBackPressed();
						break;
				} // Fin Switch
				
			} else {
				super.onBackPressed();
			}
			
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public final String getSectionTitle() {
		return mChannelTitle;
	}
	
	@Override
	public final void onFilterSetUp() {

		// Hay canal?
		if(mChannel==null) {
			
		} else {
			
			// Creación de adaptador de orden.
			final RecyclerView sortType = (RecyclerView) filterForm.findViewById(R.id.filter_sorttype);
			// The list does not scroll on its own inside the filter form.
			sortType.setNestedScrollingEnabled(false);
			
			// Creamos la lista.
			ArrayList<ThematicModel> sortItems = new ArrayList<ThematicModel>();
			
			// Primera lista por defecto para descargar de la configuración todo tipo de ordenadores.
			final List<OrderDefinition> listOrderDefinitions = AppConfig.getInstance().getOrderingList();
			
			// Hay lista?
			if(listOrderDefinitions!=null) {
				
				// Títulos de ordenaciones.
				String[] orderTitles = ThematicActivity.this.getResources().getStringArray(R.array.default_orderings_array);
				
				// Las aplicamos a nuestra lista.
				for (OrderDefinition o: listOrderDefinitions) {
					int id = o.getId();
					// Ordering ids index default_orderings_array. An id outside it, for example 5
					// with three titles, gets an empty title.
					String title = id >= 0 && id < orderTitles.length ? orderTitles[id] : "";
					sortItems.add(new ThematicModel(title,id));
				}
				
			}
			
			// Montamos adaptador de datos de la lista de tipos de ordenación.
			mSortAdapter = new ThematicAdapter(sortItems, mOrderId, new OrderFilterListener(this));
			ThematicUtils.setupRecyclerView(sortType, mSortAdapter, ThematicActivity.this);

			// creamos lista de subcanales.
			List<ItaasChannel> items = null;
			
			// Es un canal hijo de catchup?
			if(ChannelManager.getInstance(ThematicActivity.this).isCatchupChild(mChannel)) {
				
			} else {
				
				// Primera categoría?
				if (null != mChannel) {
					// Nos traemos sus subcategorías de canal.
					items = ChannelManager.getInstance(ThematicActivity.this).getSubcategoryItems(mChannel.id);
				}
				
				// With sub-categories, mSubChannelId is resolved through getSelectedChannelId. It keeps
				// the current selection, or else takes the first sub-category's id, which the
				// adapter shows as selected.
				if (null == items || items.isEmpty()) {

				} else {
					
					// Escribimos referencia de esa pestaña.
					mSubChannelId = getSelectedChannelId();
					
					// Montamos adaptador.
					ArrayList<ThematicModel> subChannels = ThematicUtils.fromChannels(items);
					
					// Creación de adaptador de subcanal.
					mSubChannelAdapter = new ThematicAdapter(subChannels, mSubChannelId,new SubChannelFilterListener(this));
					final RecyclerView subChannelsView = (RecyclerView) filterForm.findViewById(R.id.filter_subchannels);
					subChannelsView.setNestedScrollingEnabled(false);
					ThematicUtils.setupRecyclerView(subChannelsView, mSubChannelAdapter, ThematicActivity.this);
					
				}
			}
			
			// Catchup children and channels without sub-categories hide the title and set
			// mNoSubChannels. That flag lets onFilterSubmitted fall back to the channel id.
			if (null == items || items.isEmpty()) {
				filterForm.findViewById(R.id.filter_subchannels_title).setVisibility(View.GONE);
				mNoSubChannels = true;
			}
		}
	}
	
	@Override
	public final void onSubscribedFilterChanged(final boolean initialTab) {
		
		// Reaplicamos el filtro con el subcanal seleccionado.
		final long id = getSelectedChannelId();
		// Re-applies the filter for the resolved id, leaving the pending selections untouched.
		mFilterAdapter.applyFilter(id, false, isSubscribedFilterChecked());
	}
	
	/**
	 * Resolution order: the explicit sub-channel, then the first sub-category, then the channel
	 * itself. It returns -1 only when there is no channel.
	 */
	@Override
	public final long getSelectedChannelId() {
		
		// Tenemos algo seleccionado?
		if(mSubChannelId!=-1) {
			
			// Devolvemos referencia a la seleccionada.
			return mSubChannelId;
			
		} else {
			
			// Primera categoría?
			if (null != mChannel) {
				// Nos traemos sus subcategorías de canal.
				final List<ItaasChannel> items = ChannelManager.getInstance(ThematicActivity.this).getSubcategoryItems(mChannel.id);
				
				if (null == items || items.isEmpty()) {
					// Cogemos el id del canal padre
					return  mChannel.id;
				} else {
					// Cogemos el primer elemento por juicio.
					return items.get(0).id;
				}
				
			} else {
			
				// No hay referencia.
				return -1;
			}
		}
	}
	
	@Override
	public final ItaasChannel getChannel() {
		return mChannel;
	}
	
	@Override
	public final void onFilterSubmitted() {
		
		// onFilterShown stages the active ids, so a choice left alone keeps its value.
		mOrderId = mPendingOrderId;
		mSubChannelId = mPendingSubChannelId;
		
		// Without sub-channels an unset selection filters on the whole channel. With sub-channels
		// and none selected, -1 is passed on.
		if (mSubChannelId == -1 && mNoSubChannels && null != mChannel) {
			mSubChannelId = mChannel.id;
		}
		
		mFilterAdapter.applyFilter(mSubChannelId, true, isSubscribedFilterChecked());
		ItaasChannel mainChannel = mChannel;
		
		long subChannelId = mSubChannelId;
		long orderId = mOrderId;
		EventName reason = EventName.BROWSE_THEMATICAREA_FILTER;
		
		// Canal de catchup o hijo de catchup?
		if (ChannelManager.getInstance(ThematicActivity.this).isCatchupChannel(mainChannel) ||
			ChannelManager.getInstance(ThematicActivity.this).isCatchupChild(mainChannel)){
			
			// Both catchup channels and their children report the catchup filter event.
			reason = EventName.BROWSE_CATCHUPCHANNEL_FILTER;
		}

		
		// The sub-channel is reported only when it differs from the main channel, else null. The
		// label is the current page's title. mChannel must be non-null here.
		AnalyticsTracker.trackBrowseFilter(this, 
				mainChannel, 
				mSubChannelId!=mainChannel.id ?ChannelManager.getInstance(ThematicActivity.this).getChannel(subChannelId):null, 				
				orderId, 
				reason,
		   		 mFilterAdapter.getPage(getCurrentPage()).getTitle());
	}

	/**
	 * The staged ids and the adapters are reset to the active ids, so staged choices not yet applied
	 * no longer show as selected.
	 */
	@Override
	public final void onFilterShown() {
		mPendingOrderId = mOrderId;
		mPendingSubChannelId = mSubChannelId;
		// Hay adaptador de ordenación?
		if(mSortAdapter!=null) {
			
			// La marcamos como elegida.
			mSortAdapter.setSelectedItem(mOrderId, true);
			
		}
		
		// Hay adaptador de subcanales?
		if(mSubChannelAdapter!=null) {
			
			// La marcamos como elegida.
			mSubChannelAdapter.setSelectedItem(mSubChannelId, true);	
		}		
	}
	
	/**
	 * The label is the configuration's order-by name for the active mOrderId.
	 */
	@Override
	public final String getLabel() {
		// Conseguimos nombre de ordenación.
		final String orderBy = AppConfig.getInstance().getOrderBy((int) mOrderId);
		
		// Devolvemos valor.
		return orderBy;
	}

	@Override
	public final void onChannelsError() {
		// mListenerId is -1 when onCreate found the channel and registered nothing.
		ChannelManager.getInstance(ThematicActivity.this).unregisterListener(mListenerId);
	}

	/**
	 * Re-reads the channel and builds the screen only if it is now available. The listener is
	 * released either way, so a later arrival will not rebuild the screen.
	 */
	@Override
	public final void onChannelsLoaded() {
		// Obtenemos datos del canal.
        final ItaasChannel channel = ChannelManager.getInstance(ThematicActivity.this).getChannel(mChannelId);
    	
        if(channel!=null) {
        	
        	// Volver a abrir datos.
        	initChannel(channel);
        }
       	
		// Liberamos escuchador.
       	ChannelManager.getInstance(ThematicActivity.this).unregisterListener(mListenerId);
   	}
}
