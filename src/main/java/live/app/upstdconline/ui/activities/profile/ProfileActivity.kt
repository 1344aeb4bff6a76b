/*
 * Shows a guest profile passed in through the "data" extra and lets the user switch into an edit
 * mode, change the name, dates and photo, and send the changes through ProfleViewModel. onCreate
 * reads the ProfileResponse, and setInitialValue copies it into the views. setUpListeners then
 * locks or unlocks fields according to `mode`, which the header option icon toggles. A photo comes
 * from the camera or the gallery after permission checks, and onActivityResult downsamples it,
 * turns it upright from its EXIF data and stores it as Base64 in `base64Image`. performEdit
 * validates the fields and submits them. The view model then answers through the EditProfile and
 * Profile listener callbacks, and a successful save triggers a profile refetch that fills the
 * views again.
 */
package live.app.upstdconline.ui.activities.profile

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.pixplicity.easyprefs.library.Prefs
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.android.synthetic.main.activity_profile.*
import live.app.upstdconline.R
import live.app.upstdconline.RetrofitJava.ChangePassword
import live.app.upstdconline.RetrofitJava.ViewProfilActivity
import live.app.upstdconline.customdialogs.ChangePasswordDialog
import live.app.upstdconline.modals.profile.EditProfileRequest
import live.app.upstdconline.modals.profile.EditProfileResponse
import live.app.upstdconline.modals.profile.ProfileRequest
import live.app.upstdconline.modals.profile.ProfileResponse
import live.app.upstdconline.ui.activities.BaseActivity
import live.app.upstdconline.ui.activities.dashboardactivity.DashboardActivity
import live.app.upstdconline.ui.activities.dashboardactivity.ProfileListners
import live.app.upstdconline.utils.Validations
import live.app.upstdconline.utils.openDateChooserString
import live.app.upstdconline.utils.setImageFromUrl
import live.app.upstdconline.utils.snackbar
import live.app.upstdconline.utils.toast
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance

class ProfileActivity : BaseActivity(), KodeinAware, EditProfileListener, ProfileListners {
    /**
     * Kodein resolves the injected properties below, such as profileViewModelFactory, the first
     * time they are read, which happens in onCreate.
     */
    override val kodein by kodein()
    private val profileViewModelFactory: ProfileViewModelFactory by instance()
    /**
     * Assigned only when the "data" extra is present, and replaced by onProfileListnersSuccess
     * after a refetch; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var profileResponse : ProfileResponse
    var profileViewModel : ProfleViewModel? = null
    private var drawable: Drawable? = null
    /**
     * Drives setUpListeners: MODE_VIEW disables and strips the fields, while MODE_EDIT unlocks the
     * name, both dates and the photo picker.
     */
    private var mode = MODE_VIEW
    /**
     * Copied from the incoming profile; performEdit dereferences it with !!, so a profile without
     * a BookingId makes the submit throw.
     */
    private var bookingId :String? = null
    /**
     * Set only after a successful update; onBackPressed uses it to decide whether to relaunch the
     * dashboard.
     */
    private var isDataChanged :Boolean =false
    var ivDoctorImage: ImageView? = null

    companion object {
        private const val MODE_VIEW = 0
        private const val MODE_EDIT = 1
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window lay out beyond the screen and system bar bounds.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        setContentView(R.layout.activity_profile)
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out)
        // The factory is needed because ProfleViewModel is built with dependencies;
        // ViewModelProviders keeps the same instance across configuration changes.
        profileViewModel = ViewModelProviders.of(this, profileViewModelFactory).get(ProfleViewModel::class.java)

        image.setOnClickListener { onBackPressed() }
        // Without the extra only a toast is shown: no edit or update listeners are attached and
        // profileResponse stays unassigned.
        if(intent.getSerializableExtra("data") == null){
            toast(this,"Something went wrong!")
        }else {
            profileResponse = intent.getSerializableExtra("data") as ProfileResponse
            bookingId = profileResponse.BookingId
            // Both listener properties are set before any view model call, so the callbacks from
            // updateProfile and getProfile reach this activity.
            profileViewModel?.listener = this
            profileViewModel!!.profileListners = this
            // Keeps the original background of the name field, because in view mode setUpListeners
            // sets that background to null.
            drawable = fullname.background
            setUpListeners()
            title_header.text = "My Profile"
            iv_option.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_edit_white))
            iv_option.visibility = View.VISIBLE
            // Works as a toggle: from view mode it enters edit mode and shows the update button,
            // and from edit mode it returns to view mode.
            iv_option.setOnClickListener {
                if (mode == MODE_VIEW) {
                    mode = MODE_EDIT
                    iv_option.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.success_tick
                        )
                    )
                    setUpListeners()
                    update_pro.visibility = View.VISIBLE
                } else {
                    mode = MODE_VIEW
                    update_pro.visibility = View.VISIBLE
                    iv_option.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_edit_white)
                    )
                    // Rewrites every field from the last saved profile, which throws away unsaved
                    // edits; it also sets update_pro back to GONE after the line above made it
                    // visible.
                    setInitialValue(profileResponse)
                    setUpListeners()
                }
            }
            update_pro.setOnClickListener {
                performEdit()
            }
            // Runs after setUpListeners, so the views are already locked for view mode when the
            // values arrive.
            setInitialValue(profileResponse)
        }
    }
    override fun onBackPressed() {
        // After a saved change the dashboard starts with NEW_TASK and CLEAR_TASK, which drops the
        // existing back stack so the dashboard is created fresh; otherwise the activity just
        // finishes.
        if(isDataChanged){
            val i = Intent(this, DashboardActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            finish()
        }else{
            finish()
        }
    }

    /**
     * Used at start-up, when edit mode is cancelled and when a refetch succeeds; each time it also
     * hides the update button.
     */
    private fun setInitialValue(profileResponse: ProfileResponse) {
        update_pro.visibility = View.GONE
        fullname.setText(profileResponse.GuestName)
        anniversary.text = profileResponse.Anniversary
        birthday.text = profileResponse.DOB
        email.setText(profileResponse.GuestEmailId)
        phone.setText(profileResponse.GuestMobileNo)
        // An empty ProfilePic shows the placeholder drawable; any other value is appended to a
        // fixed prefix and loaded through setImageFromUrl.
        if (profileResponse.ProfilePic==""){
            profile_pic.setImageDrawable(getDrawable(R.drawable.profile_drawable_selected))
        }
        else {
            profile_pic.setImageFromUrl("http://images.example" + profileResponse.ProfilePic)
        }
        // Only the exact string "Silver" gets the silver badge; every other value, null included,
        // gets the gold one.
        if(profileResponse.MemberShipType=="Silver"){
            type_img.setBackgroundResource(R.drawable.silverbatch)
        }else{

            type_img.setBackgroundResource(R.drawable.gold)
        }

    }


    /**
     * Can be called any number of times, because each branch sets every listener and flag it
     * touches again and so replaces the earlier ones.
     */
    private fun setUpListeners() {
        // The password row opens ChangePassword in both modes.
        password.setOnClickListener {
            startActivity(Intent(this, ChangePassword::class.java))
        }

        if (mode == MODE_VIEW) {
            iv_option.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_edit_white
                )
            )
            fullname.isEnabled = false
            fullname.background = null
            anniversary.setTextColor(resources.getColor(R.color.GreyLight))
            anniversary.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.anniversary),
                null,null,null)
            // An empty listener replaces the date chooser from edit mode, so taps do nothing in
            // view mode.
            anniversary.setOnClickListener{}
            card_anniversary.strokeColor = resources.getColor(R.color.transparent)
            birthday.isEnabled = false
            birthday.background = null
            // Removing the key listener stops typed input; the edit branch never restores it, so
            // the birthday can change only through the date chooser.
            birthday.keyListener = null
            birthday.setTextColor(resources.getColor(R.color.GreyLight))
            birthday.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.birthday),
                null,null,null)

            email.isEnabled = false
            email.background = null
            phone.isEnabled = false
            phone.background = null
            // With the click listener cleared, the photo can't be changed in view mode.
            profile_pic.setOnClickListener(null)

        } else {

            iv_option.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.success_tick
                )
            )
            // Only the enabled state changes here; the background nulled by the view-mode pass is
            // not put back.
            fullname.isEnabled = true
            anniversary.setTextColor(resources.getColor(R.color.appColorBlack))
            anniversary.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.anniversary),
                null, resources.getDrawable(R.drawable.ic_edit_black),null)
            anniversary.setOnClickListener {
                openDateChooserString(anniversary,0)
            }
            birthday.isEnabled = true
            birthday.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.drawable.birthday),
                null, resources.getDrawable(R.drawable.ic_edit_black),null)
            birthday.setTextColor(resources.getColor(R.color.appColorBlack))
            birthday.setOnClickListener {
                openDateChooserString(birthday,0)
            }
            // Email and phone stay disabled in edit mode too, so performEdit sends the values
            // loaded from the profile.
            email.isEnabled = false
            phone.isEnabled = false
            profile_pic.setOnClickListener { onImageClicked() }
        }
    }


    /**
     * Shows ChangePasswordDialog with the field name and its current value, committed through a
     * new fragment transaction under the tag "dialog".
     */
    private fun changePass(field: String, oldValue: String) {
        val ft = supportFragmentManager.beginTransaction()
        val dialog = ChangePasswordDialog.newInstance(field, oldValue)
        dialog.show(ft, "dialog")
    }




    /**
     * First permission gate: with camera and both storage permissions granted the chooser opens,
     * otherwise an explanation dialog appears first.
     */
    private fun onImageClicked() {
        if (checkForPermission()) {
            showImageChooser()
        } else {
            showPermissionNotification()
        }
    }


    /**
     * Set from the gallery result's data Uri in onActivityResult.
     */
    var picUri: Uri? = null
    /**
     * "Yes" starts the Dexter request in askForPermission; AlertDialog closes itself on either
     * button.
     */
    private fun showPermissionNotification() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setMessage("In order to select photo this app needs permission to access camera and storage. Would you like to give permission?")
            .setPositiveButton("Yes", { dialog, id ->
                askForPermission()
                findViewById<MaterialButton>(R.id.dismiss)
            })
            .setNegativeButton("No") { dialog, id ->
                findViewById<MaterialButton>(R.id.dismiss)
            }
        builder.create().show()
    }


    /**
     * Request code that onActivityResult uses to recognise the gallery pick.
     */
    val SELECT_PICTURE: Int = 101
    /**
     * Second gate, checking PERMISSIONS through hasPermissions; if any is missing, the system
     * permission prompt is raised with request code PERMISSION_ALL instead of opening the dialog.
     */
    private fun showImageChooser() {
        // Image Chooser
        if (!hasPermissions(this@ProfileActivity, *PERMISSIONS)) {
            ActivityCompat.requestPermissions(this@ProfileActivity, PERMISSIONS, PERMISSION_ALL)

        } else {
            imageDialog()
        }

    }

    /**
     * Full-screen transparent dialog offering camera, gallery or cancel; each choice dismisses it
     * after starting its action.
     */
    fun imageDialog() {
        Log.v("agdsh","1")
        val dialog = Dialog(this@ProfileActivity, R.style.DialogSlideAnim)
        dialog.setContentView(R.layout.image_dialog)
        val attributes = dialog.window!!.attributes
        attributes.gravity = Gravity.CENTER
        // ANDing with the inverse clears only the blur bit and leaves every other window flag as
        // it was.
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_BLUR_BEHIND.inv()
        dialog.window!!.attributes = attributes
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val ivCamera = dialog.findViewById<ImageView>(R.id.ivCamera)
        val ivGallery = dialog.findViewById<ImageView>(R.id.ivGallery)
        val tvCancel = dialog.findViewById<TextView>(R.id.tvCancel)
        ivCamera.setOnClickListener {
            captureImage()
            dialog.dismiss()
        }
        ivGallery.setOnClickListener {
            // The picked image comes back in onActivityResult under SELECT_PICTURE, with its
            // content Uri in data.data.
            val i = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(i, SELECT_PICTURE)
            dialog.dismiss()
        }
        tvCancel.setOnClickListener { dialog.dismiss() }


        dialog.show()
    }

    /**
     * The same three permissions that checkForPermission and askForPermission use; the order has
     * no effect on the grant checks.
     */
    val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Request codes 4, 100 and 101 are all different, so results for permissions, camera and
     * gallery can't be confused.
     */
    val PERMISSION_ALL = 4

    val CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100

    /**
     * Passed to getOutputMediaFile to pick the IMG_ prefix and the .jpg extension.
     */
    val MEDIA_TYPE_IMAGE = 1

    var fileUri: Uri? = null

    private fun captureImage() {
        Log.v("agdsh","2")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // fileUri is kept so onActivityResult can read the captured file's path. The EXTRA_OUTPUT
        // below hands the camera that same file.
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE)

        // The camera app writes through this FileProvider content Uri. The authority string has to
        // match the provider declared for this app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
            this,
            "live.app.upstdconline.fileprovider",
            File(fileUri!!.path!!)))

        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
    }

    /**
     * Wraps the target file only to carry its path; the camera itself receives the content Uri
     * built in captureImage.
     */
    fun getOutputMediaFileUri(type: Int): Uri {
        return Uri.fromFile(getOutputMediaFile(type))
    }

    /**
     * Name of the subdirectory created under the public Pictures directory.
     */
    val IMAGE_DIRECTORY_NAME = "Real Estate"

    /**
     * Builds a timestamped path but doesn't create the file, since the camera app writes it.
     * Returns null when the directory can't be made or the type is unknown. The pattern gives
     * names such as IMG_yyyyMMdd_HHmmss.jpg, so two captures in the same second map to the same
     * file.
     */
    private fun getOutputMediaFile(type: Int): File? {
        Log.v("agdsh","3")

        val mediaStorageDir = File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            ), IMAGE_DIRECTORY_NAME
        )

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory")
                return null
            }
        }

        // Create a media file name
        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault()
        ).format(Date())
        val mediaFile: File
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = File(mediaStorageDir.path + File.separator
                    + "IMG_" + timeStamp + ".jpg")
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = File(mediaStorageDir.path + File.separator
                    + "VID_" + timeStamp + ".mp4")
        } else {
            return null
        }

        return mediaFile
    }

    /**
     * Declared below its first use, but as a property it is initialised during construction,
     * before any method can run.
     */
    val MEDIA_TYPE_VIDEO = 2

    /**
     * Takes everything after the first dot that follows the last slash and lowercases it:
     * "/x/photo.JPG" gives "jpg", and "/x/a.tar.gz" gives "tar.gz". With no dot, indexOf returns
     * -1 and the whole path comes back lowercased.
     */
    fun getFileType(path: String): String {
        Log.v("agdsh","6")

        return path.substring(path.indexOf('.', path.lastIndexOf('/')) + 1).toLowerCase()
    }


    /**
     * Filesystem path of the most recently captured or picked image.
     */
    var picturePath =""

    /**
     * True only when every listed permission is granted; a null context or an empty list also
     * yields true.
     */
    fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    var selectedImagePath: String? = null
    /**
     * Stays at its initial value until a photo is processed; performEdit sends whatever it holds.
     */
    var base64Image: String? = ""
    var filename: String? = ""
    var ext: String? = ""

    /**
     * Both branches decode a downsampled bitmap, rotate it from EXIF, show it in profile_pic and
     * store a Base64 copy for the upload. The camera branch ignores `data` because the image was
     * written to fileUri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The file name is everything after the last slash of the captured file's path.
                filename = fileUri!!.path.toString().substring(fileUri!!.path.toString().lastIndexOf("/") + 1)
                Log.d("filename_camera",filename!!)
                picturePath = fileUri!!.path.toString()
                val picUri = Uri.parse(picturePath)

                ext="jpg"
                val options = BitmapFactory.Options()
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(picturePath, options)

                // Downsample until either side would drop below 200px
                var scale = 1
                // The scale doubles while both halved sides stay at least 200. For 4000x3000 the
                // scale goes 1, 2, 4, 8, then stops because 3000/8/2 = 187, so the image decodes
                // at 500x375.
                while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200) {
                    scale *= 2
                }
                options.inSampleSize = scale
                options.inJustDecodeBounds = false
                // Stored in ViewProfilActivity's bitmap field, so the decoded image is shared
                // outside this activity.
                ViewProfilActivity.bitmap = BitmapFactory.decodeFile(picturePath,options)

                val orientation = getImageOrientation(picturePath)
                val matrix = Matrix()
                // Rotates by the EXIF degrees so both the preview and the upload are upright; the
                // filter flag smooths the resampling.
                matrix.postRotate(orientation.toFloat())

                val rotatedBitmap = Bitmap.createBitmap(
                    ViewProfilActivity.bitmap,
                    0,
                    0,
                    ViewProfilActivity.bitmap.width,
                    ViewProfilActivity.bitmap.height,
                    matrix,
                    true
                )

                val stream = ByteArrayOutputStream()
                // This quality-100 encoding isn't what gets uploaded; base64Image is encoded
                // separately at quality 70.
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                val byteArray = stream.toByteArray()
                Log.v("agdsh","8")
                base64Image = getEncoded64ImageStringFromBitmap(rotatedBitmap)
                profile_pic?.setImageBitmap(rotatedBitmap)

                Log.e("proof_url",base64Image.toString())

            }
        } else if (requestCode == SELECT_PICTURE) {
            Log.v("agdsh","9")
            Log.v("jdhakjh","" + data)
            if (data != null) {
                Log.v("agdsh","10")

                // The picker returns a content Uri; the DATA column query turns it into a
                // filesystem path that BitmapFactory and ExifInterface can open.
                val selectedImageUri = data.data
                picUri = data.data

                val projection = arrayOf(MediaStore.Images.Media.DATA)

                val cursor: Cursor? = selectedImageUri?.let {
                    contentResolver.query(
                        it, projection, null, null,
                        null
                    )
                }

                cursor?.moveToFirst()
                val columnIndex: Int? = cursor?.getColumnIndex(projection[0])
                val fileUri: String? = if (columnIndex != null) cursor?.getString(columnIndex).toString() else null


                picturePath = fileUri.toString()
                filename = picturePath.substring(picturePath.lastIndexOf("/") + 1)
                selectedImagePath = picturePath
                Log.d("path", selectedImagePath!!)
                System.out.println("Image Path : " + picturePath)

                cursor?.close()
                filename = picturePath.substring(picturePath.lastIndexOf("/") + 1)
                var path = picturePath
                // For the gallery the extension comes from the path, such as "png"; the camera
                // branch always sets "jpg".
                ext = getFileType(path)
                path = picturePath
                val   options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(picturePath, options)

                // Downsample until either side would drop below 200px
                var scale = 1
                while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200) {
                    scale *= 2
                }
                options.inSampleSize = scale
                options.inJustDecodeBounds = false
                ViewProfilActivity.bitmap = BitmapFactory.decodeFile(picturePath,options)

                val orientation = getImageOrientation(path)
                val matrix = Matrix()
                matrix.postRotate(orientation.toFloat())

                // If rotating or encoding fails, a toast appears and base64Image and the preview
                // keep their previous values.
                try{
                    val rotatedBitmap = Bitmap.createBitmap(
                        ViewProfilActivity.bitmap,
                        0,
                        0,
                        ViewProfilActivity.bitmap.width,
                        ViewProfilActivity.bitmap.height,
                        matrix,
                        true
                    )
                    val stream = ByteArrayOutputStream()
                    rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    val byteArray = stream.toByteArray()
                    Log.v("agdsh","11")
                    base64Image = getEncoded64ImageStringFromBitmap(rotatedBitmap)
                  profile_pic?.setImageBitmap(rotatedBitmap)
                    Log.e("proof_url",base64Image.toString())

                }catch (e:Exception){
                    Log.e("Exception", e.toString())
                    Toast.makeText(this@ProfileActivity, "Unable to Select the Image.", Toast.LENGTH_LONG).show()
                }
            } else {
                // Reached when no result Intent came back, for example when the picker was closed
                // without a choice.
                Toast.makeText(this@ProfileActivity, "Unable to Select the Image.", Toast.LENGTH_LONG).show()
            }
        }
    }
    /**
     * Maps EXIF orientation to clockwise degrees; flips, missing tags and other values give 0, and
     * an IOException while reading also gives 0.
     */
    fun getImageOrientation(imagePath: String): Int {
        var rotate = 0
        try {
            val imageFile = File(imagePath)
            val exif = ExifInterface(imageFile.absolutePath)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )

            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            }

            return rotate
        } catch (e: IOException) {
            e.printStackTrace()
            return 0
        }

    }

    /**
     * Quality 70 keeps the payload small; NO_WRAP gives a single line with no breaks, unlike
     * `encoder`, which uses DEFAULT.
     */
    fun getEncoded64ImageStringFromBitmap(bitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
    }



    /**
     * Asks for all three permissions through Dexter. The rationale step continues straight away,
     * and the chooser opens only when all three are granted; a partial grant does nothing. Dexter
     * errors show their name in a toast.
     */
    private fun askForPermission() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    token?.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        if (it.areAllPermissionsGranted()) {
                            showImageChooser()
                        }
                    }
                }

            }).withErrorListener {
                toast(this,it.name)
            }.check()
    }


    /**
     * Checks run in order: name, empty email, email format, empty phone, phone format, birthday.
     * The first failure shows a snackbar and stops. The anniversary may be empty.
     */
    private fun performEdit() {
        val fullnameText = fullname.text
        if(fullnameText?.length == 0){
            snackbar(rootView, "Enter FullName")
        }else {
            val emailText = email.text
            if (emailText?.length == 0) {
                snackbar(rootView, "Enter Email")
            } else {
                if (Validations.isInvalidEmail(email.text.toString())) {
                    snackbar(rootView, "Enter valid email")
                } else {
                    val phoneText = phone.text
                    if (phoneText?.length == 0) {
                        snackbar(rootView, "Enter phone")
                    } else {
                        if (Validations.isInvalidPhone(phone.text.toString())) {
                            snackbar(rootView, "Phone number is not valid")
                        } else {

                            val birthdayText = birthday.text
                            if (birthdayText?.length == 0) {
                                snackbar(rootView, "Enter Birthday")
                            } else {
                                val anniversary = anniversary.text.toString()
                                val birthday = birthday.text.toString()
                                val email = email.text.toString()
                                val phone = phone.text.toString()
                                val fullname = fullname.text.toString()
                                // The UserId stored in Prefs, with "" when it is absent.
                                val userId =Prefs.getString("UserId", "")
                                // The arguments are positional, so their order must match the
                                // EditProfileRequest constructor; the two "" values are passed
                                // unchanged.
                                val request = EditProfileRequest(
                                    anniversary,
                                    birthday,
                                    email,
                                    phone,
                                    fullname,
                                    base64Image!!,
                                    bookingId!!,
                                    "",
                                    userId,
                                    ""
                                )
                                // The outcome arrives through onEditProfileListnersStarted,
                                // Success or Error.
                                profileViewModel?.updateProfile(request)
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Refetches the profile whatever the status, so onProfileListnersSuccess fills the fields
     * again. On success the screen also returns to view mode and marks the data as changed for
     * onBackPressed.
     */
    override fun onEditProfileListnersSuccess(
        message: String,
        status: Boolean,
        response: EditProfileResponse
    ) {
        iv_option.visibility = View.VISIBLE
        progress.visibility = View.GONE
        update_pro.visibility = View.GONE
        val userId = Prefs.getString("UserId","")
        val request = ProfileRequest(userId)
        profileViewModel!!.getProfile(request)

        if(status){
            snackbar(rootView, "Profile Updated")
            isDataChanged = true
            mode = MODE_VIEW
            setUpListeners()
            mode = MODE_VIEW
            update_pro.visibility = View.GONE
            iv_option.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_edit_white
                )
            )
            setUpListeners()
        }else{
            snackbar(rootView, message)
        }


    }

    /**
     * Mode stays as it was, so after an error the user can correct the fields and submit again.
     */
    override fun onEditProfileListnersError(message: String) {
        iv_option.visibility = View.VISIBLE
        progress.visibility = View.GONE
        snackbar(rootView, message)
    }

    /**
     * The edit icon is hidden while the request runs so the mode can't be toggled mid-request;
     * INVISIBLE keeps its layout space.
     */
    override fun onEditProfileListnersStarted() {
        iv_option.visibility = View.INVISIBLE
        progress.visibility = View.VISIBLE
    }

    /**
     * Unlike hasPermissions, this check always covers exactly camera, read storage and write
     * storage.
     */
    private fun checkForPermission(): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val storagePermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val storagePermission1 =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return cameraPermission == PackageManager.PERMISSION_GRANTED &&
                storagePermission == PackageManager.PERMISSION_GRANTED &&
                storagePermission1 == PackageManager.PERMISSION_GRANTED
    }



    /**
     * Reads the whole file into memory and encodes it with DEFAULT, which inserts line breaks; any
     * exception gives an empty result.
     */
    private fun encoder(filePath: String): String {
        var finalResult: String
        try {
            val bytes = File(filePath).readBytes()
            finalResult = Base64.encodeToString(bytes, Base64.DEFAULT)

        } catch (e: Exception) {
            finalResult = ""
        }

        return finalResult
    }

    /**
     * Decodes the file at full size without sampling; nothing happens if the file doesn't exist.
     */
    private fun setImageFromPath(myImage: ImageView, path: String) {
        val imgFile = File(path)

        if (imgFile.exists()) {
            val myBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)

            myImage.setImageBitmap(myBitmap)
        }
    }

    /**
     * Only a successful status replaces profileResponse, but the views are refilled from the
     * response either way.
     */
    override fun onProfileListnersSuccess(
        response: ProfileResponse,
        status: Boolean,
        message: String
    ) {
        if (status) profileResponse = response
        setInitialValue(response)
    }

    /**
     * Refetch errors are ignored, so the views keep their current values.
     */
    override fun onProfileListnersError(message: String) {

    }

    /**
     * No progress indicator is shown for the refetch.
     */
    override fun onProfileListnersStarted() {

    }

}
