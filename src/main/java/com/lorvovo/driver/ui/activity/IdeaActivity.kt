/*
 * Lets a driver submit feedback or a complaint with up to three images. Three label groups set
 * opinionType, opinionObject and opinionTag. Images start from the bottom dialog and go through
 * takePhoto or seclectPhoto, where they are compressed, Base64-encoded and uploaded with saveImg.
 * Each returned string arrives in saveImgSucess, is appended to imgList and is shown through
 * notifyApter. The adapter and the submit handler share imgList, so its order decides which image
 * fills which slot.
 */
package com.lorvovo.driver.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.IdeaBean
import com.lorvovo.driver.bean.ImgBean
import com.lorvovo.driver.ui.adapter.ImgApter
import com.lorvovo.driver.ui.presenter.IdeaPresenter
import com.lorvovo.driver.ui.view.IdeaView
import com.lorvovo.driver.utils.MyUtilJava
import com.lorvovo.driver.widget.MediaLoader
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile

import kotlinx.android.synthetic.main.activity_idea.*

import java.io.File

class IdeaActivity : BaseActivity<IdeaView, IdeaPresenter>(), IdeaView {

    var classList = ArrayList<IdeaBean>()
    var objList = ArrayList<IdeaBean>()
    var tagList = ArrayList<IdeaBean>()
    var tagClick = ArrayList<String>()
    private var mAdapter: ImgApter? = null
    /**
     * Both defaults match the first classList and objList entries, so a submission with nothing
     * selected still carries valid codes.
     */
    var opinionType = "1"
    var opinionObject = "2"
    /**
     * Stays empty until a tag label is selected, and is rebuilt from tagClick on every selection
     * change.
     */
    var opinionTag = ""
    /**
     * Holds the strings passed to saveImgSucess, and the adapter displays this same list instance.
     */
    var imgList = ArrayList<ImgBean>()

    /**
     * Called after a successful saveImg, and the new entry becomes the next image slot sent by
     * saveOpinion.
     */
    override fun saveImgSucess(t: String) {
        imgList.add(ImgBean(t))
        notifyApter()
    }

    /**
     * Closes the screen once the opinion has been submitted.
     */
    override fun sendSucess(t: String) {
        finish()
    }


    override fun getLayout(): Int {
        return R.layout.activity_idea
    }

    override fun initPresenter(): IdeaPresenter {
        return IdeaPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        setTag()

        btnSaveIdea.setOnClickListener {
            // Length checks use the raw text, so whitespace counts toward the 5 to 140 character
            // range.
            if (etIdeaContent.text.length<5) {
                RxToast.info("请输入反馈内容,最少五个字")
                return@setOnClickListener
            }
            if (etIdeaContent.text.length>140) {
                RxToast.info("输入内容不得超过140字")
                return@setOnClickListener
            }
            // Images fill three fixed positional slots, and missing ones are sent as empty
            // strings: with two images the last argument is "". The waybill number is trimmed, but
            // the content is sent as typed.
            mPresenter.saveOpinion("2", opinionType, opinionObject, etWayBillNum.text.toString().trim(), opinionTag, etIdeaContent.text.toString(),
                if(imgList.size>=1) imgList[0].img else "",
                if(imgList.size>=2) imgList[1].img else "",
                if(imgList.size>=3) imgList[2].img else "" )
        }

    }


    override fun getTitleStr(): String {
        return "投诉建议"
    }


    override fun refreData() {

    }

    override fun loadMore() {

    }

    override fun initEventAndData() {

    }

    private fun setTag() {
        classList.add(IdeaBean("建议", "1"))
        classList.add(IdeaBean("投诉", "2"))

        objList.add(IdeaBean("货主", "2"))
        objList.add(IdeaBean("平台", "3"))
        objList.add(IdeaBean("承运商", "4"))

        tagList.add(IdeaBean("功能问题", "1"))
        tagList.add(IdeaBean("认证问题", "2"))
        tagList.add(IdeaBean("运费问题", "3"))
        tagList.add(IdeaBean("发票问题", "4"))
        tagList.add(IdeaBean("抢单问题", "5"))
        tagList.add(IdeaBean("其他", "6"))

        lab_tag.setLabels<IdeaBean>(tagList
        ) { _, _, data -> data.note }

        // Keeps tagClick in step with the label selection: selecting the first and third tags
        // gives tagClick [1, 3] and opinionTag "1,3".
        lab_tag.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                tagClick.add(tagList[position].type)
            } else {
                if (tagClick.contains(tagList[position].type)) {
                    tagClick.remove(tagList[position].type)
                }
            }
            // Selected tag types as a comma-separated list
            opinionTag = tagClick.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .trim()
        }


        lab_object.setLabels<IdeaBean>(objList
        ) { _, _, data -> data.note }

        // Only selection events change the value, so deselecting keeps the last chosen object
        // code.
        lab_object.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                opinionObject = objList[position].type
            }
        }

        lab_class.setLabels<IdeaBean>(classList
        ) { _, _, data -> data.note }

        // As in the object group, a deselect keeps the previous type code.
        lab_class.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                opinionType = classList[position].type
            }
        }

        // Sets up the image list and its add-image footer once the labels are ready.
        notifyApter()
    }

    private fun notifyApter() {
        // Runs on both the first setup and each upload result, so it also ends the loading state
        // of a finished upload.
        hideLoading()
        // The first call creates and wires the adapter. Later calls only refresh it, because the
        // adapter already holds imgList.
        if (mAdapter == null) {
            mAdapter = ImgApter(R.layout.item_img, imgList)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val footView = View.inflate(context, R.layout.img_foot_diea, null)
            mAdapter!!.addFooterView(footView)
            imgRecycler.layoutManager = layoutManager
            imgRecycler.adapter = mAdapter
            imgRecycler.setHasFixedSize(true)
            mAdapter!!.footerLayout.findViewById<ImageView>(R.id.ivAddImg).setOnClickListener {
                // Three is the limit because saveOpinion has only three image slots.
                if (imgList.size == 3) {
                    RxToast.info("最多上传三张图片")
                } else {
                    showBottomDialog()
                }
            }

            mAdapter!!.setOnItemChildClickListener { _, _, _ ->

            }
            mAdapter!!.setOnItemClickListener { _, _, _ ->

            }
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    private fun showBottomDialog() {
        // Album is configured with MediaLoader each time the dialog opens, before takePhoto or
        // seclectPhoto starts an Album request.
        Album.initialize(AlbumConfig.newBuilder(context)
            .setAlbumLoader(MediaLoader())
            .build())
        BottomPopupWindow(context).builder().setTitle("上传图片")
            .addSheetItem("拍一张照片", Color.parseColor("#037BFF")
            ) { takePhoto() }
            .addSheetItem("从相册选一张", Color.parseColor("#037BFF")
            ) { seclectPhoto() }
            .setCanceled(true).show()
    }

    private fun seclectPhoto() {
        Album.image(this) // Image selection.
            .singleChoice()
            .camera(false)
            .columnCount(4)
            .onResult(Action<ArrayList<AlbumFile>> {
                // singleChoice yields one file, so it[0] is the chosen image. It is compressed,
                // decoded to a bitmap and Base64-encoded before upload.
                val photoPath = CompressHelper.getDefault(context).compressToFile(File(it[0].path)) //压缩
                mPresenter.saveImg("opinion", MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(photoPath)))
            })
            .onCancel(Action<String> { })
            .start()

    }

    private fun takePhoto() {
        try {
            Album.camera(this) // 相机功能。
                .image() // 拍照。
                .onResult(Action<String> {
                    val photoPath =
                        CompressHelper.getDefault(context).compressToFile(File(it)) //压缩
                    // Follows the same compress, encode and upload path as seclectPhoto, starting
                    // from the captured file path.
                    mPresenter.saveImg("opinion", MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(photoPath)))
                })
                .onCancel(Action<String> { })
                .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
