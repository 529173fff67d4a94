/*
 * Shows a list of banks in a RecyclerView. Each row is inflated from recycle_item_bank, and its
 * views are looked up once in ViewHolder. onBindViewHolder then fills them from the BankModel at
 * that position, loading the image with Glide.
 */
package com.app.ghazalsare3driver.ui.banks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ghazalsare3driver.R
import com.app.ghazalsare3driver.models.banksRespons.BankModel
import com.bumptech.glide.Glide

class BanksAdapter(private var context: Context, private var banksList: ArrayList<BankModel>?) :
    RecyclerView.Adapter<BanksAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return banksList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.recycle_item_bank, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are recycled, and Glide's into() on an ImageView replaces any earlier request
        // for that view, so a reused row shows its new image.
        Glide.with(context)
            .load(banksList!![position].imageurl)
            .into(holder.bankPhoto)
        holder.bankName.text = banksList!![position].bank_name
        // Each label is a string resource, a space and the value: prefix P and value 123 give "P
        // 123".
        holder.accountHolderName.text = "${context.resources.getString(R.string.account_holder_name)} ${banksList!![position].benif_name}"
        holder.accountNumber.text = "${context.resources.getString(R.string.account_number)} ${banksList!![position].account_number}"
        holder.iBanNumber.text = "${context.resources.getString(R.string.iban_number)} ${banksList!![position].ipan_number}"
    }

    /**
     * The views are found once, when the holder is created, and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bankPhoto: ImageView = itemView.findViewById(R.id.imvBankPhoto)
        var bankName: TextView = itemView.findViewById(R.id.tvBankName2)
        var accountHolderName: TextView = itemView.findViewById(R.id.tvAccountHolderName)
        var accountNumber: TextView = itemView.findViewById(R.id.tvAccountNumber)
        var iBanNumber: TextView = itemView.findViewById(R.id.tvIBanNumber)
    }
}
