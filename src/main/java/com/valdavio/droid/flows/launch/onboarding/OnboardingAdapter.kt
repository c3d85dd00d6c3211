package com.valdavio.droid.flows.launch.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.looker.R
import views.ViewIds

class OnboardingAdapter(private val contentList: List<OnboardingContent>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This page view holder keeps the views of a material_page.xml layout.
     * All pages use the same layout,
     * the only thing that changes is the information to be displayed
     * on each material_page.xml layout
     */
    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * All three views come from material_page and are looked up once per holder, not on every
         * bind.
         */
        val heading: TextView = view.findViewById(ViewIds.heading)
        val subtitle: TextView = view.findViewById(ViewIds.subtitle)
        val image: ImageView = view.findViewById(ViewIds.item_image)
    }

    /**
     * The page count is the list size, so each position is a valid index into contentList.
     */
    override fun getItemCount(): Int = contentList.size

    /**
     * This method sets the elements on the material_page.xml layout for a given page.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always succeeds, because onCreateViewHolder only ever creates PageViewHolder.
        val viewHolder = holder as PageViewHolder
        val onboardingData = contentList[position]
        viewHolder.heading.text = onboardingData.title
        viewHolder.subtitle.text = onboardingData.subtitle
        // image is a drawable resource id.
        viewHolder.image.setImageResource(onboardingData.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        /*
        * Since every onboarding page is using the same container (material_page.xml)
        * we only need one view holder to keep a reference to all the views inside
        * the material_page.xml layout
          The only thing that changes is the data to be displayed
        */
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.material_page,
            parent, false
        )
        return PageViewHolder(view)
    }
}
