/*
 * Builds the certification card for one vehicle from two parts of the item: the driving-licence
 * record (custLicenseAuth) and the road-transport permit record (custCarWayTranAuth). For each
 * record, the code first switches the "not uploaded" and "details" views on whether the plate
 * number is filled in. It then maps that record's dataStatus to a tag icon and picks which of the
 * large-photo or re-send sections is shown. The empty-URL checks run after the status mapping and
 * override its tag icons. The photos load last through Glide. Every position has its own view
 * type, so a holder is only ever rebound to the same position.
 */
package com.lorvovo.driver.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.CarAttestTalonBean

class CarAttesTaionApter(layoutResId: Int, data: ArrayList<CarAttestTalonBean>) : BaseQuickAdapter<CarAttestTalonBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CarAttestTalonBean) {

        // Taps on the photos and the licence pages go to the adapter's child click listener, not to the row.
        helper.addOnClickListener(R.id.ivDriverTop)
        helper.addOnClickListener(R.id.ivDriverBottom)
        helper.addOnClickListener(R.id.ivRoadTranSport)
        helper.addOnClickListener(R.id.ivCarHomePage)
        helper.addOnClickListener(R.id.ivDriverSidePage)

        // Both records are read without null checks, so the bean must always supply them.
        val carAuth = item.custLicenseAuth
        val roadTranSport = item.custCarWayTranAuth

        // carIsType "1" shows the header image, using is_gua when headTail is "2" and is_qianyin
        // otherwise. Type "2" shows not_qianyin, loaded through Glide. Any other value hides the
        // header with GONE.
        if ("1" == item.custLicenseAuth.carIsType) {
            helper.setGone(R.id.ivCarClass, true)//显示车辆标头
            if ("2" ==carAuth.headTail){
                helper.getView<ImageView>(R.id.ivCarClass).setImageResource(R.mipmap.is_gua)
            }else {
                helper.getView<ImageView>(R.id.ivCarClass).setImageResource(R.mipmap.is_qianyin)
            }
        } else if ("2" == carAuth.carIsType) {
            helper.setGone(R.id.ivCarClass, true)
            Glide.with(mContext).load(R.mipmap.not_qianyin).into(helper.getView<ImageView>(R.id.ivCarClass))
        } else {
            helper.setGone(R.id.ivCarClass, false)//隐藏车辆标头
        }




        // A non-empty plate means the licence has data. In that case "not uploaded" is hidden and
        // the vehicle type and plate are filled in. When the plate is empty, only the visibility
        // flips and the text views keep whatever they held.
        if (!TextUtils.isEmpty(carAuth.plateNum)) {//行驶证
            helper.setGone(R.id.tvDriveNotUpload, false)//是否需要显示没有上传行驶证
            helper.setGone(R.id.tvDriverIsUpload, true)//是否需要显示上传车辆信息
            helper.setText(R.id.tvCarClass, carAuth.carType)//车辆类别
            helper.setText(R.id.tvCarNum, carAuth.plateNum)//车牌号
        } else {
            helper.setGone(R.id.tvDriveNotUpload, true)//是否需要显示没有上传行驶证
            helper.setGone(R.id.tvDriverIsUpload, false)//是否需要显示上传车辆信息
        }
        // The permit number section is shown only when the permit record has a plate.
        if (!TextUtils.isEmpty(roadTranSport.plateNum)) {
            helper.setGone(R.id.tvRoadTranSportNotSend, false)
            helper.setGone(R.id.llRoadTranSport, true)

            helper.setText(R.id.tvRoadTranSportNum, roadTranSport.wayTranNum)//道路运输证编号
        } else {
            helper.setGone(R.id.tvRoadTranSportNotSend, true)
            helper.setGone(R.id.llRoadTranSport, false)
        }
        //行驶证
        when(carAuth.dataStatus){
            "1"->{
                // Licence status "1" shows the in-progress icon on both licence tags and shows the
                // re-send sections instead of the big photos. Status "2" (approved) shows the big
                // photos. Status "3" (failed) also reveals the failure reason. Status "4" uses the
                // timed icon. For example, status "3" leaves llCarHomePageToSend and
                // llDriverSidePageToSend visible and shows ivStatusInfo.
                helper.getView<ImageView>(R.id.ivDriverLicenseTop).setImageResource(R.mipmap.selector_ing)
                helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.selector_ing)

                helper.setGone(R.id.llCarHomePageBigPic,false)
                helper.setGone(R.id.llCarHomePageToSend,true)
                helper.setGone(R.id.ivStatusInfo,false)

                helper.setGone(R.id.llDriverSidePageBigPic,false)
                helper.setGone(R.id.llDriverSidePageToSend,true)

            }
            "2"->{
                helper.getView<ImageView>(R.id.ivDriverLicenseTop).setImageResource(R.mipmap.veri_sucess)
                helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.veri_sucess)

                helper.setGone(R.id.llCarHomePageBigPic,true)
                helper.setGone(R.id.llCarHomePageToSend,false)
                helper.setGone(R.id.ivStatusInfo,false)

                helper.setGone(R.id.llDriverSidePageBigPic,true)
                helper.setGone(R.id.llDriverSidePageToSend,false)
            }
            "3"->{
                helper.getView<ImageView>(R.id.ivDriverLicenseTop).setImageResource(R.mipmap.selector_fail)
                helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.selector_fail)

                helper.setGone(R.id.llCarHomePageBigPic,false)
                helper.setGone(R.id.llCarHomePageToSend,true)


                helper.setGone(R.id.llDriverSidePageBigPic,false)
                helper.setGone(R.id.llDriverSidePageToSend,true)

                helper.setGone(R.id.ivStatusInfo,true)
            }
            "4"->{
                helper.getView<ImageView>(R.id.ivDriverLicenseTop).setImageResource(R.mipmap.is_timed)
                helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.is_timed)

                helper.setGone(R.id.llCarHomePageBigPic,false)
                helper.setGone(R.id.llCarHomePageToSend,true)
                helper.setGone(R.id.ivStatusInfo,false)

                helper.setGone(R.id.llDriverSidePageBigPic,false)
                helper.setGone(R.id.llDriverSidePageToSend,true)
            }
            else->{
                // An unknown or empty status only sets the not-sent icon and hides the reason. It
                // leaves the photo and re-send sections as they were.
                helper.getView<ImageView>(R.id.ivDriverLicenseTop).setImageResource(R.mipmap.not_send)
                helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.not_send)
                helper.setGone(R.id.ivStatusInfo,false)
            }
        }
        //道路运输证
        when(roadTranSport.dataStatus){
            "1"->{
                // The permit status follows the same scheme as the licence: "1" in progress, "2"
                // approved with the big photo, "3" failed with a reason, "4" timed, and anything
                // else not sent.
                helper.getView<ImageView>(R.id.ivRoadTranSportTag).setImageResource(R.mipmap.selector_ing)

                helper.setGone(R.id.llRoadTranSportBigPic,false)
                helper.setGone(R.id.ivCarinfoInfo,false)
                helper.setGone(R.id.llRoadTranSportToSend,true)

            }
            "2"->{
                helper.getView<ImageView>(R.id.ivRoadTranSportTag).setImageResource(R.mipmap.veri_sucess)

                helper.setGone(R.id.llRoadTranSportBigPic,true)
                helper.setGone(R.id.llRoadTranSportToSend,false)
                helper.setGone(R.id.ivCarinfoInfo,false)
            }
            "3"->{
                helper.getView<ImageView>(R.id.ivRoadTranSportTag).setImageResource(R.mipmap.selector_fail)

                helper.setGone(R.id.llRoadTranSportBigPic,false)
                helper.setGone(R.id.llRoadTranSportToSend,true)
                helper.setGone(R.id.ivCarinfoInfo,true)
                // For status "3" this call sets the final visibility of the reason. The reason is
                // visible only when errorMsg is non-empty.
                helper.setGone(R.id.ivCarinfoInfo, !TextUtils.isEmpty(roadTranSport.errorMsg))
            }
            "4"->{
                helper.getView<ImageView>(R.id.ivRoadTranSportTag).setImageResource(R.mipmap.is_timed)

                helper.setGone(R.id.llRoadTranSportBigPic,false)
                helper.setGone(R.id.llRoadTranSportToSend,true)
                helper.setGone(R.id.ivCarinfoInfo,false)
            }
            else->{
                helper.setGone(R.id.ivCarinfoInfo,false)
                helper.getView<ImageView>(R.id.ivRoadTranSportTag).setImageResource(R.mipmap.not_send)

            }
        }
        // These checks must stay after the status switch. A missing front or back image resets
        // that side's tag to not_send, whatever the status chose.
        if (TextUtils.isEmpty(carAuth.cardProsImgUrl)) {
            helper.getView<ImageView>(R.id.ivDriverLicenseTop).setImageResource(R.mipmap.not_send)
        }
        if (TextUtils.isEmpty(carAuth.cardConsImgUrl)){
            helper.getView<ImageView>(R.id.ivDriverSideTag).setImageResource(R.mipmap.not_send)

        }
        // The reason text is always written. Whether it is seen depends only on the visibility set
        // by the status switches above.
        helper.setText(R.id.ivCarinfoInfo,roadTranSport.errorMsg)//失败原因
        helper.setText(R.id.ivStatusInfo,carAuth.errorMsg)//失败原因




        // If a URL fails to load, Glide shows the given error resource. For the permit this is
        // senio_notsend, and for the licence it is the front or back placeholder.
        Glide.with(mContext).load(roadTranSport.warTranImgUrl).error(R.mipmap.senio_notsend).into(helper.getView<ImageView>(R.id.ivRoadTranSport))//道路运输证照片
        Glide.with(mContext).load(carAuth.cardProsImgUrl).error(R.mipmap.diver_top).into(helper.getView<ImageView>(R.id.ivDriverTop))//行驶证正面照片
        Glide.with(mContext).load(carAuth.cardConsImgUrl).error(R.mipmap.diver_bottom).into(helper.getView<ImageView>(R.id.ivDriverBottom))//行驶证背面照片
    }

    /**
     * Returning the position gives each row a distinct view type. RecyclerView therefore only
     * reuses a holder for the same position, so views that a branch leaves untouched keep that
     * same row's earlier state.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
