/*
 * Lets the user choose a family member from a spinner, attach a photo for that member from the
 * camera or the gallery, and send it to the server. A chosen image goes through onActivityResult,
 * then an optional system crop step, then setbitmap. setbitmap scales the image to 500 pixels on
 * its longer side, shows it as a circle and keeps its JPEG bytes in byteArray. onUpload checks the
 * selection, date of birth, age, network and image size, then runs photoupload to post byteArray
 * with the member's id; server replies come back through processMessage. Members come from static
 * MyProfileActivity state, or from FamilyInfoActivity.listBeneficiary when flag_selection is
 * false, and a successful upload writes the new photo id and Base64 image back to
 * MyProfileActivity.
 */
package com.velroVex.PublicApp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velroVex.PublicApp.Dto.BeneficiaryDto;
import com.velroVex.PublicApp.Dto.BeneficiaryMemberDto;
import com.velroVex.PublicApp.Dto.BeneficiaryPhotoDto;
import com.velroVex.PublicApp.Dto.BeneficiaryPhotoDto_Receive;
import com.velroVex.PublicApp.Dto.BeneficiaryResultDto;
import com.velroVex.PublicApp.Dto.BeneficiaryResultListDto;
import com.velroVex.PublicApp.Dto.BeneficiarySearchDto;
import com.velroVex.PublicApp.Dto.enumDto.ErrorCodeDescription;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.CustomProgressDialog;
import com.velroVex.PublicApp.Util.NetworkConnection;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.service.HttpClientWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * httpConnection, progressBar, networkConnection and SyncHandler are not declared in this class,
 * so they are inherited from BaseActivity; processMessage below overrides the BaseActivity hook
 * that receives request replies.
 */
public class Photo_upload_activity extends BaseActivity{
	/**
	 * Request codes matched in onActivityResult: PICK_IMAGE for the gallery chooser, PIC_CROP for
	 * the crop activity and CAMERA for the capture intent. CAMERA is also used as the request code
	 * when asking for permissions.
	 */
	public static final int PICK_IMAGE = 100;
	public static final int IMAGE_CAPTURE_REQUEST_CODE = 1;
	public static final int PIC_CROP = 2;
	public static final int CAMERA = 101;
	Uri imageUri = null;
	private ImageView photoimage;
	/**
	 * response holds the JSON extra this screen was opened with and is handed back to
	 * MyProfileActivity on the way out; filename is rebuilt by takePicture for each capture.
	 */
	String response, filename;
	long beneficiaryId;
	/**
	 * The member's name and local name passed in as extras; when either is present, onCreate locks
	 * the spinner on that member.
	 */
	private String relName = null, lRelName = null;
	/**
	 * Spinner entries, with the prompt at index 0, so spinner position p maps to member p - 1 in
	 * the backing list.
	 */
	private ArrayList<String> familymemberslist;
	private Button uploadbtn;
	String base64String;
	private File file;
	private Spinner sp_familyHeadmember;
	/**
	 * Directory under external storage where createfile keeps its temp.bmp file.
	 */
	private String folder_name = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/Public_App/";
	/**
	 * The last full-size image decoded by getbitmapfromuri; getimage falls back to it, and the
	 * default branch of onActivityResult redisplays it.
	 */
	Bitmap bitmap = null;
	/**
	 * isphototaken turns true once setbitmap has produced bytes, and onUpload requires it;
	 * imageoptimize selects whether the crop result is read from the returned intent (true) or
	 * from a temp file (false); gallery_flag makes onUpload apply size limits; flag_selection
	 * picks which member list positions refer to.
	 */
	private boolean isphototaken = false, imageoptimize = true, gallery_flag = false,flag_selection = false;

	private List<BeneficiaryResultDto> beneficiarylist = null;
	private List<BeneficiaryDto> memberlist;

	/**
	 * JPEG bytes of the image on screen; photoupload sends them, and a successful reply stores
	 * them Base64-encoded in MyProfileActivity.photoarray.
	 */
	private byte[] byteArray;
	private String filepath;
	/**
	 * Crop output file uri, assigned only in performCrop's imageoptimize-false path.
	 */
	private Uri tempuri;
	/**
	 * Byte thresholds used by onUpload's gallery size checks.
	 */
	private static final long KiB = 1024;
	private static final long MiB = 1024 * 1024;
	private static final DecimalFormat format = new DecimalFormat("#.##");
	/**
	 * Uri of the current image: the MediaStore row inserted by takePicture for camera shots, or
	 * the picked item for gallery images; the crop step and getPath read it.
	 */
	public Uri picUri;
	/**
	 * Passed to RequestPermission when takePicture finds write-storage permission missing.
	 */
	private static final int WRITE_REQUEST_RUNTIME_PERMISSION = 124;
	private static final int READ_REQUEST_RUNTIME_PERMISSION = 125;
	private static final int CAMERA_REQUEST_RUNTIME_PERMISSION = 126;

	private static final int FILE_SELECT_CODE = 3;


	/**
	 * Convert base64 to Bitmap
	 */
	public Bitmap StringToBitMap(String encodedString) {
		// Base64.decode throws IllegalArgumentException on malformed input, and that is caught and
		// logged here, giving null; decodeByteArray also returns null when the bytes are not an
		// image.
		try {
			byte[] encodeByte = Base64.decode(encodedString,
					Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0,
					encodeByte.length);
			return bitmap;
		} catch (Exception e) {
			Log.e("Base64 to image Exception ", e.toString());
			return null;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// All setup below sits in one try block, so an exception (for example from absent extras
		// or an empty beneficiary list) ends setup at that point, and any listeners after it are
		// not attached.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_upload_activity);
		uploadbtn = (Button)findViewById(R.id.btnUpload);
		httpConnection = new HttpClientWrapper();
		progressBar = new CustomProgressDialog(this);
		networkConnection = new NetworkConnection(this);
		photoimage = (ImageView)findViewById(R.id.profileImageImageView);
		sp_familyHeadmember  =(Spinner)findViewById(R.id.sp_familyHeadmember);

		try {
			// Order matters: the response extra sets flag_selection to true, but a name or lName
			// extra checked afterwards sets it back to false. Opening with both response and name
			// therefore leaves it false.
			if (getIntent().getExtras().getString("response") != null && getIntent().getExtras().getString("response").length() > 0){
				response = getIntent().getExtras().getString("response");
				flag_selection = true;
			}

			if (getIntent().getExtras().getString("name")!=null && getIntent().getExtras().getString("name").length() > 0 )
			{
				relName = getIntent().getExtras().getString("name");
				flag_selection = false;
			}

			if (getIntent().getExtras().getString("lName")!=null && getIntent().getExtras().getString("lName").length() > 0 )
			{
				lRelName = getIntent().getExtras().getString("lName");
				flag_selection = false;
			}
			// Only the first beneficiary's members, taken from static MyProfileActivity data, fill
			// the spinner.
			beneficiarylist = MyProfileActivity.beneficiaryResultListDto.getBeneficiaryList();
			familymemberslist = new ArrayList<>();
			// The prompt occupies position 0, which is why every later lookup subtracts one from
			// the spinner position.
			familymemberslist.add(getResources().getString(R.string.choosefamilyhead));
			memberlist = beneficiarylist.get(0).getMembers();

			// The current photo, held as Base64 in MyProfileActivity.photoarray, is decoded and
			// handed to the Util BitmapDisplayer. Its run is called directly because onCreate
			// already runs on the main thread.
			if(MyProfileActivity.photoarray  != null){
				com.velroVex.PublicApp.Util.BitmapDisplayer disp = new com.velroVex.PublicApp.Util.BitmapDisplayer(StringToBitMap(MyProfileActivity.photoarray ), photoimage);
				disp.run();
			}

			for(BeneficiaryDto member: memberlist){
				String name=null;
				// Under Tamil the local name is preferred and the plain name is the fallback;
				// otherwise the reverse. A member with neither is listed with an empty name.
				if(GlobalAppState.language.equalsIgnoreCase("ta")){
					name = member.getLocalName();
					if (name==null || name.isEmpty()){
						name = member.getName();
					}
				}
				else{
					name = member.getName();
					if (name==null || name.isEmpty()){
						name = member.getLocalName();
					}
				}
				// A member with no name still gets an entry, so spinner positions stay aligned
				// with memberlist indexes.
				if (name!=null) {
					familymemberslist.add(name);
				} else {
					familymemberslist.add("");
				}
			}

			ArrayAdapter< String > fa = new ArrayAdapter< String >(this,R.layout.month_year_spinner_item_textview, familymemberslist);
			sp_familyHeadmember.setAdapter(fa);
			sp_familyHeadmember.setEnabled(true);
			fa.setDropDownViewResource(R.layout.simple_selectable_list_item);

			// A passed-in name locks the spinner on the matching entry. Tamil prefers lRelName and
			// other languages prefer relName, each falling back to the other.
			// ArrayAdapter.getPosition returns -1 when the text is not in the list.
			if ((relName!=null && relName.length() > 0 ) || (lRelName!=null && lRelName.length() > 0)) {
				if(GlobalAppState.language.equalsIgnoreCase("ta")){
					if (lRelName!=null) {
						sp_familyHeadmember.setEnabled(false);
						sp_familyHeadmember.setSelection(fa.getPosition(lRelName));
					}
					else{
						sp_familyHeadmember.setEnabled(false);
						sp_familyHeadmember.setSelection(fa.getPosition(relName));
					}
				}
				else{
					if (relName!=null) {
						sp_familyHeadmember.setEnabled(false);
						sp_familyHeadmember.setSelection(fa.getPosition(relName));
					}
					else{
						sp_familyHeadmember.setEnabled(false);
						sp_familyHeadmember.setSelection(fa.getPosition(lRelName));
					}
				}
			}

			// Position 0 is the prompt and is ignored. Any other position is checked for a date of
			// birth and an age of at least 18, and a failed check resets the spinner to the prompt
			// and unlocks it.
			sp_familyHeadmember.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					if (position != 0){
						BeneficiaryDto beneficiaryDto = null;
						if (flag_selection == false)
							beneficiaryDto = FamilyInfoActivity.listBeneficiary.get(position - 1);
						else beneficiaryDto = memberlist.get(position - 1);
						// With no date of birth, the OK button refetches the family by mobile
						// number; a good reply opens FamilyInfoActivity through
						// getFamilyInformationResponse.
						if(beneficiaryDto.getDob()==null){
							sp_familyHeadmember.setSelection(0);
							sp_familyHeadmember.setEnabled(true);
							AlertDialog.Builder builder1 = new AlertDialog.Builder(Photo_upload_activity.this);
							builder1.setTitle(getString(R.string.app_name));
							builder1.setMessage(getString(R.string.update_dob));
							builder1.setPositiveButton(R.string.button_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											if (DashboardActivity.mobileNo != null) {
												BeneficiarySearchDto searchDto = new BeneficiarySearchDto();
												searchDto.setMobileNumber(DashboardActivity.mobileNo);
												getFamilyRequest(searchDto);
											}
										}
									});
							builder1.show();
						}
						else{
							// For example, a getage result of 17 is rejected and a result of 18 is
							// accepted.
							if(getage(beneficiaryDto.getDob())<18){
								sp_familyHeadmember.setSelection(0);
								sp_familyHeadmember.setEnabled(true);
								Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.age_restriction)));
							}
							else{
								String familymembername = familymemberslist.get(position);
							}
						}
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) { }
			});

			// Each button handler catches and logs its own exceptions so that a failure in attach,
			// upload or capture does not escape the click.
			Button btnAttach = (Button) findViewById(R.id.btnAttach);
			btnAttach.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						onAttachment(arg0);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Gallery Exception", "" + e);
					}
				}
			});

			Button btnUpload = (Button) findViewById(R.id.btnUpload);
			btnUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						onUpload(arg0);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Upload Exception", "" + e);
					}
				}
			});

			Button btnCapture = (Button) findViewById(R.id.btnCapture);
			btnCapture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						onCamera(arg0);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("Capture Exception", "" + e);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds and posts the upload off the main thread; the integer parameter is the selected
	 * spinner position. doInBackground always returns null, and the server's answer reaches
	 * processMessage rather than onPostExecute.
	 */
	class photoupload extends AsyncTask<Integer , Void, BeneficiaryPhotoDto>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// setCanceledOnTouchOutside(false) keeps a stray tap from hiding the dialog while the
			// upload runs.
			if(progressBar != null)
			{
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false); 
			}
		}

		@Override
		protected BeneficiaryPhotoDto doInBackground(Integer... params) {
			// The member id comes from the same list the spinner listener uses (position - 1), and
			// the photo id is MyProfileActivity.photoId, which a previous successful upload set.
			BeneficiaryPhotoDto beneficiaryPhotoDto = new BeneficiaryPhotoDto();
			beneficiaryPhotoDto.setBeneficiaryDto(null);
			beneficiaryPhotoDto.setMobileNumber(DashboardActivity.mobileNo);
			BeneficiaryMemberDto beneficiaryMemberDto = new BeneficiaryMemberDto();
			if (flag_selection == false) beneficiaryMemberDto.setId(FamilyInfoActivity.listBeneficiary.get(params[0] - 1).getId());
			else beneficiaryMemberDto.setId(memberlist.get(params[0] - 1).getId());
			beneficiaryPhotoDto.setBeneficiaryMemberDto(beneficiaryMemberDto);
			beneficiaryPhotoDto.setFamilyHeadPhoto(byteArray);
			beneficiaryPhotoDto.setChannel("PUBLIC_APP");
			beneficiaryPhotoDto.setId(MyProfileActivity.photoId);
			getMyProfilePhotoUploadRequest(beneficiaryPhotoDto);
			return null;
		}

		@Override
		protected void onPostExecute(BeneficiaryPhotoDto result) {
			// Only dismisses the dialog; status handling happens when the reply arrives in
			// processMessage.
			progressBar.dismiss();
		}
	}

	public void onAttachment(View v) {
		// Camera, write and read storage permissions must all be granted; otherwise the three are
		// requested together under the CAMERA request code and no picker is started in this call.
		if(CheckPermission(Manifest.permission.CAMERA) && CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
				CheckPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
		{
			// The gallery pick is wrapped in a chooser, and its result returns to onActivityResult
			// as PICK_IMAGE.
			Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent,"Select a File to Upload"),PICK_IMAGE);
		}
		else
		{
			requestCameraPermission(CAMERA);
		}
	}


	/**
	 * Method to capture Image from camera
	 */
	public void onCamera(View view) {
		// Uses the same three-permission gate as onAttachment before starting the capture under
		// the CAMERA request code.
		if(CheckPermission(Manifest.permission.CAMERA) && CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && CheckPermission(Manifest.permission.READ_EXTERNAL_STORAGE))
		{
			takePicture(CAMERA);
		}
		else
		{
			requestCameraPermission(CAMERA);
		}
	}

	/**
	 * Inserts an empty MediaStore image row titled fname_<millis>.jpg and passes its content uri
	 * as EXTRA_OUTPUT, so the camera writes the full-size shot there. picUri keeps that uri for
	 * onActivityResult, which reads the image back through it.
	 */
	public void takePicture(int requestCode) {
		if(CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
		{

			System.out.println("Robin Enter the Take Picture method :::");
			filename = "fname_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);
			picUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
			// start the image capture Intent
			System.out.println("Robin Enter the Take Picture method :::");
			startActivityForResult(intent, requestCode);
		}
		else
		{
			// Without write permission only that single permission is requested, through
			// RequestPermission.
			RequestPermission(Photo_upload_activity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE, WRITE_REQUEST_RUNTIME_PERMISSION);
		}
	}

	/**
	 * True only when the permission is currently granted to this context.
	 */
	public  boolean CheckPermission(String _permissionName)
	{
		int result = ContextCompat.checkSelfPermission(this, _permissionName);
		if (result == PackageManager.PERMISSION_GRANTED){

			return true;

		} else {
			return false;
		}
	}

	/**
	 * Asks for camera, read and write storage in one system dialog under the given request code.
	 */
	private void requestCameraPermission(int requestCode) {
		final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		ActivityCompat.requestPermissions(this, permissions, requestCode);
	}

	/**
	 * Does nothing when the permission is already granted, or when the system reports that a
	 * rationale should be shown; otherwise it requests the single permission with Code.
	 */
	public void RequestPermission(Activity thisActivity, String Permission, int Code) {
		if (ContextCompat.checkSelfPermission(thisActivity, Permission) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, Permission)) {
			} else {
				ActivityCompat.requestPermissions(thisActivity, new String[]{Permission}, Code);
			}
		} else {
		}
	}
	
	/**
	 * Shows a cancellable message with one Ok button; if showing fails, the exception is only
	 * printed.
	 */
	private void alert(String msg, int index) {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder( this);
		    dlgAlert.setMessage(msg);
		    dlgAlert.setPositiveButton("Ok", null);
		    dlgAlert.setCancelable(true);
		    try {
				dlgAlert.create().show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three successful cases are handled: gallery pick, camera capture and crop. Any other
		// combination, such as a cancelled intent, falls to the last branch, which redisplays the
		// field bitmap or the placeholder.
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("resultCode", "" + resultCode);
		if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
			gallery_flag=true;
			// The gallery path comes from the MediaStore DATA column, and the extension check is a
			// case-sensitive substring match on six listed forms. So "/a/b.Jpg" is rejected, and
			// an empty path from getPath is rejected too.
			picUri =data.getData();
			filepath = getbitmapfromuri(picUri);
			if(filepath.contains(".jpg") || filepath.contains(".jpeg") ||
					filepath.contains(".png") || filepath.contains(".JPG") ||
					filepath.contains(".JPEG") || filepath.contains(".PNG")) {
				
				// onActivityResult already runs on the main thread, where runOnUiThread runs
				// performCrop at once.
				Photo_upload_activity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						performCrop();
					}
				});
			}
			else{
				alert(getString(R.string.pics_invalid_format),1);
				bitmap=null;
			}
		}

		else if (resultCode == RESULT_OK && requestCode == CAMERA) {
			// The camera image is decoded into the field bitmap through picUri and cropped with no
			// extension check; gallery_flag false exempts it from onUpload's size limits.
			gallery_flag=false;
			filepath = getbitmapfromuri(picUri);
			Photo_upload_activity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					performCrop();
				}
			});
		}

		else if (resultCode == RESULT_OK && requestCode == PIC_CROP) {
			// With imageoptimize true, as initialised, getimage reads the cropped bitmap from the
			// result's "data" extra; the other branch reads the temp file that performCrop named
			// as the crop output.
			if(imageoptimize==false){
				filepath = file.getAbsolutePath();
				Options options = new Options();
				options.inJustDecodeBounds = false;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				options.inDither = true;
				bitmap = BitmapFactory.decodeFile(filepath, options);
				while(bitmap == null || bitmap.equals(null))
				{
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					bitmap = BitmapFactory.decodeFile(filepath);
				}
				setbitmap(bitmap);
			}
			else{
				getimage(data);
			}
		}
		else{
			setbitmap(bitmap);
		}
	}

	private String getbitmapfromuri(Uri uri){
		// Resolves the uri to a file path, decodes it as RGB_565 (2 bytes per pixel) into the
		// field bitmap and returns the path. A null uri returns null and leaves the field bitmap
		// unchanged, and an empty path decodes to null.
		String filepath = null;
		if (uri != null) {
			filepath = getPath(uri);
			Options options = new Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;
			bitmap = BitmapFactory.decodeFile(filepath, options);
		}
		return filepath;
	}

	@Override
	public void onBackPressed() {
		// Goes back to MyProfileActivity with the original response and the mobile number, then
		// finishes this screen; a successful upload also leaves through here.
		final Intent intent = new Intent(Photo_upload_activity.this, MyProfileActivity.class);
		intent.putExtra("response",response);
		intent.putExtra("mobile",DashboardActivity.mobileNo);
		startActivity(intent);
		finish();
	}


	/**
	 * Decode the captured image file into a bitmap
	 * 
	 */
	private Bitmap getbitmap() {
		Options options = new Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		int SCALE = 1;
		options.inSampleSize = SCALE;
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(folder_name + filename,
				options);
		return bitmap;
	}

	/**
	 * Set bitmap to display in imageview
	 * 
	 */
	private void setbitmap(Bitmap bitmap) {
		// Scales the image so its longer side is 500, compresses it as JPEG at quality 100 into
		// byteArray, and posts the circular preview to the UI thread. A null bitmap shows the
		// placeholder and leaves byteArray and isphototaken as they were.
		if (bitmap != null) {
			Bitmap bitmapImg = getResizedBitmap(bitmap, 500);
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmapImg.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			BitmapDisplayer disp = new BitmapDisplayer(bitmapImg);
			((Activity) photoimage.getContext()).runOnUiThread(disp);
			this.byteArray = stream.toByteArray();
			Log.e("image size",""+byteArray.length);
			isphototaken = true;
		} else {
			photoimage.setImageResource(R.drawable.preview_img);
		}
	}
	
	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		// Keeps the aspect ratio while fixing the longer side at maxSize, and enlarges images that
		// are smaller. With maxSize 500, 1200x800 gives a ratio of 1.5, so the result is 500x333;
		// 800x1200 gives 333x500; a square takes the else branch and becomes 500x500.
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / (float) height;
		if (bitmapRatio > 1) {
			height = (int) (maxSize / bitmapRatio);
			width = maxSize;

		} else {
			width = (int) (maxSize * bitmapRatio);
			height = maxSize;
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	private Bitmap checkAndreduce_fileSize(String filepath) {
		File file = new File(filepath);
		Log.e("test file size", Long.toString((file.length() / 1024)) + " kb");
		Log.e("start file size", Long.toString((file.length() / 1024)) + " kb");
		FileOutputStream fOut = null;
		int quality = 99;
		while (file.length() / 1024 > 1024) {
			Log.e("Quality", Integer.toString(quality));
			try {
				fOut = new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fOut);
			Log.e(" file size", Long.toString((file.length() / 1024)) + " kb");

			quality = quality - 1;
			if (quality < 25) {
				break;
			}
		}
		Log.e("end file size", Long.toString((file.length() / 1024)) + " kb");
		return bitmap;
	}

	private Bitmap checkAndreduce_bitmapSize(Bitmap bitmap) {
		if (imageoptimize == true) {
			createfile_for_optimize();
		}
		Log.e("1st file size", Long.toString((file.length() / 1024)) + " kb");
		int quality = 100;
		while (file.length() / 1024 > 2048) {
			Log.e("Quality", Integer.toString(quality));
			try {
				new FileOutputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			getResizedBitmap(bitmap, 400);
			quality = quality - 1;
			if (quality < 25) {
				break;
			}
		}
		Log.e(" file size", Long.toString((file.length() / 1024)) + " kb");
		return bitmap;
	}

	private FileOutputStream createfile_for_optimize() {
		FileOutputStream fOut = null;
		createfile();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		try {
			fOut = new FileOutputStream(file);
			fOut.write(byteArray);
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fOut;
	}

	/**
	 * Masks a bitmap into a circle for the preview. The output is a square whose side is the
	 * shorter edge of the input; a circle of half that side is drawn at its centre, and the image
	 * is then drawn from the top-left corner.
	 */
	class BitmapDisplayer implements Runnable{
		Bitmap bitmap;
		public BitmapDisplayer(Bitmap b){bitmap=b;};
		public void run(){
			if(bitmap!=null){
				Bitmap output;
				// For a 500x333 input the output is 333x333 with radius 166, so only the leftmost
				// 333 columns inside the circle remain.
				if (bitmap.getWidth() > bitmap.getHeight())
				{
					output = Bitmap.createBitmap(bitmap.getHeight(),
							bitmap.getHeight(), Bitmap.Config.ARGB_8888);
				}
				else
				{
					output = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getWidth(), Bitmap.Config.ARGB_8888);
				}

				Canvas canvas = new Canvas(output);

				final Paint paint = new Paint();
				final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
				int widthCircle;
				if (bitmap.getWidth() > bitmap.getHeight())
				{
					widthCircle = bitmap.getHeight()/2;
				}
				else
				{
					widthCircle = bitmap.getWidth()/2;
				}

				paint.setAntiAlias(true);

				// The canvas starts fully transparent so everything outside the circle stays
				// clear.
				canvas.drawARGB(0, 0, 0, 0);

				paint.setColor(0xff424242);

				canvas.drawCircle(widthCircle, widthCircle,
						widthCircle, paint);

				// SRC_IN keeps image pixels only where the circle was drawn.
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
				canvas.drawBitmap(bitmap, rect, rect, paint);

				photoimage.setImageBitmap(output);
			}
			else
				photoimage.setImageResource(R.drawable.preview_img);
		}
	}

	private void createfile() {
		// Makes sure the folder exists, then replaces any old temp.bmp with an empty one, leaving
		// the file field pointing at it for the crop output.
		file = new File(folder_name);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(folder_name, "temp.bmp");
		if (file.exists()) {
			file.delete();
		}

		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method to upload the captured image
	 */
	public void onUpload(View view) {
		// Checks run in this order: a member is chosen, a photo is ready, a date of birth is
		// present, the age is at least 18 and the network is up. Only the first failure is
		// reported.
		if(sp_familyHeadmember.getSelectedItemPosition()==0)
		{
			Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.choosefamilyhead)));
		}
		else if(!isphototaken)
		{
			Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.selectCapture)));
		}
		else{
			// Uses the same choice of list as the spinner listener, so position - 1 indexes the
			// same member.
			BeneficiaryDto beneficiaryDto = null;
			if (flag_selection == false)
				beneficiaryDto = FamilyInfoActivity.listBeneficiary.get(sp_familyHeadmember.getSelectedItemPosition() - 1);
			else beneficiaryDto = memberlist.get(sp_familyHeadmember.getSelectedItemPosition() - 1);
			if(beneficiaryDto.getDob()==null){
				AlertDialog.Builder builder1 = new AlertDialog.Builder(Photo_upload_activity.this);
				builder1.setTitle(getString(R.string.app_name));
				builder1.setMessage(getString(R.string.update_dob));
				builder1.setPositiveButton(R.string.button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (DashboardActivity.mobileNo != null) {
									BeneficiarySearchDto searchDto = new BeneficiarySearchDto();
									searchDto.setMobileNumber(DashboardActivity.mobileNo);
									getFamilyRequest(searchDto);
								}
							}
						});
				builder1.show();
			}
			else{
				if(getage(beneficiaryDto.getDob())<18){
					Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.age_restriction)));
				}
				else{
					if (!networkConnection.isNetworkAvailable()) {
						Toast.makeText(Photo_upload_activity.this,getString(R.string.noConnectionAvailable),Toast.LENGTH_SHORT).show();
					}
					else{										
						// The button stays disabled until processMessage re-enables it on a reply,
						// or until a size rejection below re-enables it.
						uploadbtn.setEnabled(false);
						if (gallery_flag == true) {
							// Gallery images over 1 MiB (1,048,576 bytes) are rejected. Above 1
							// KiB the length in whole KiB must be at most 10240, which any image
							// that passed the first check is. Camera images skip the size checks.
							if(byteArray.length>MiB){
								gallery_flag = false;
								uploadbtn.setEnabled(true);
								Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.uploadImageValue)));
							}
							else if(byteArray.length>KiB){
								if((byteArray.length/1024<=10240))
									new photoupload().execute(new Integer[]{sp_familyHeadmember.getSelectedItemPosition()});
								else{
									gallery_flag = false;
									uploadbtn.setEnabled(true);
									Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.uploadImageValue)));
								}
							}
						} else if (!gallery_flag) {
							// Camera images go straight to upload without size checks.
							new photoupload().execute(new Integer[]{sp_familyHeadmember.getSelectedItemPosition()});
						} else{
							gallery_flag = false;
							uploadbtn.setEnabled(true);
							Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.uploadImageValue)));
						}
					}
				}
			}
		}
	}

	public void getFamilyRequest(BeneficiarySearchDto searchBeneficiaryDto) {
		// Posts the search DTO as UTF-8 JSON to /helpdesk/beneficiary; the reply is tagged
		// BENEFICIARY_FAMILY_INFO_REQUEST. A new progress dialog replaces the progressBar field
		// before sending.
		try {
			if (networkConnection.isNetworkAvailable()) {
				Log.e("requestBRegistration",searchBeneficiaryDto.toString());
				String jsonData = new Gson().toJson(searchBeneficiaryDto);
				StringEntity postEntity = new StringEntity(jsonData, "UTF-8");
				progressBar = new CustomProgressDialog(this);
				progressBar.show();
				progressBar.setCanceledOnTouchOutside(false);
				httpConnection.sendRequest("/helpdesk/beneficiary", null,
						ServiceListenerType.BENEFICIARY_FAMILY_INFO_REQUEST,
						SyncHandler, RequestType.POST, postEntity, this);
			} else {
				Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			// Any failure while building or sending closes the dialog and shows the internal-error
			// message.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Error", e.toString(), e);
		}
	}
	
	public void getMyProfilePhotoUploadRequest(BeneficiaryPhotoDto beneficiaryPhotoDto) {
		// Called from photoupload.doInBackground, so it runs on that background thread. It posts
		// the photo DTO as JSON to /beneficiaryphoto/update, tagged
		// BENEFICIARY_PHOTO_UPLOAD_REQUEST, and exceptions are only logged.
		try {
			if (networkConnection.isNetworkAvailable()) {
				String jsonData = new Gson().toJson(beneficiaryPhotoDto);
				StringEntity postEntity = new StringEntity(jsonData, "UTF-8");
				httpConnection.sendRequest("/beneficiaryphoto/update", null,
						ServiceListenerType.BENEFICIARY_PHOTO_UPLOAD_REQUEST,
						SyncHandler, RequestType.POST, postEntity, this);
			} else {
				Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
	}
	
	private void getProfilePhotoUploadResponse(Bundle msg) {
		// Status 0 stores the returned photo id, sets photochanged and the Base64 image on
		// MyProfileActivity, then leaves through onBackPressed. 401 sends the user to
		// EntryActivity, and 400, 403 and 500 show the no-connection message.
		try {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			String response = msg.getString("RESPONSE_DATA");
			Log.e("MyprofileUploadPhotoInfo",""+response);
			BeneficiaryPhotoDto_Receive photoDto_Receive = new GsonBuilder().create().fromJson(response,BeneficiaryPhotoDto_Receive.class);
			switch (photoDto_Receive.getStatusCode()) {
				case 500:
					Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
					break;
				case 400:
					Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
					break;
				case 401:
					Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, EntryActivity.class));
					finish();
					break;
				case 403:
					Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
					break;
				case 0:
					MyProfileActivity.photoId = photoDto_Receive.getId();
					MyProfileActivity.photochanged = true;
					flag_selection = true;
					MyProfileActivity.photoarray = Base64.encodeToString(this.byteArray, Base64.DEFAULT);
					LinearLayout uploadlayout = (LinearLayout) findViewById(R.id.uploadLayout);
					uploadlayout.setVisibility(View.GONE);
					sp_familyHeadmember.setEnabled(true);
					onBackPressed();
					Toast.makeText(getApplicationContext(), new Util().unicodeToLocalLanguage(getResources().getString(R.string.photoUploadSuccess)),Toast.LENGTH_SHORT).show();
					break;
				default:
					// Every ErrorCodeDescription whose code matches shows its Tamil or default
					// text; when none match, the internal-error message appears.
					boolean statusCodeFound = false;
					for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
						if (errorCodeDescription.getErrorCode() == photoDto_Receive.getStatusCode()) {
							if(GlobalAppState.language.equalsIgnoreCase("ta")){
								Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
							}
							else{
								Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
							}
							statusCodeFound = true;
						}
					}
					if (!statusCodeFound) {
						Util.messageBar(Photo_upload_activity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					}
				break;
			}
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception exception) {
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
			Log.e("Upload Error", exception.toString(), exception);
		}
	}

	@Override
	protected void processMessage(Bundle msg, ServiceListenerType type) {
		// Runs for every reply type, so an answered upload or family request always unlocks the
		// upload button.
		uploadbtn.setEnabled(true);
		switch (type) {
			case BENEFICIARY_PHOTO_UPLOAD_REQUEST:
				getProfilePhotoUploadResponse(msg);
				break;
			case BENEFICIARY_FAMILY_INFO_REQUEST:
				getFamilyInformationResponse(msg);
				break;
			default:
				if (progressBar != null) {
					progressBar.dismiss();
				}
				break;
		}
	}

	private void performCrop() {
		// If no activity handles the crop action, getimage(null) decodes the file behind picUri
		// directly. Otherwise a 1:1 crop of 256x256 is requested, with return-data set so the
		// result comes back in the "data" extra.
		try {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setType("image/*");
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, 0);
			if (list.size() == 0) {
				getimage(null);
			} else {
				cropIntent.setData(picUri);
				cropIntent.putExtra("crop", "true");
				cropIntent.putExtra("aspectX", 1);
				cropIntent.putExtra("aspectY", 1);
				cropIntent.putExtra("outputX", 256);
				cropIntent.putExtra("outputY", 256);
				cropIntent.putExtra("return-data", true);
				// tempuri is still null here unless an earlier imageoptimize-false crop assigned
				// it.
				cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempuri);

				if (imageoptimize == false) {
					createfile();
					cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, (tempuri = Uri.fromFile(file)));
				}
				startActivityForResult(cropIntent, PIC_CROP);
			}
		} catch (ActivityNotFoundException anfe) {
			String errorMessage = "Whoops - your device doesn't support the crop action!";
			Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private void getimage(Intent data) {
		// With no intent, the image is decoded from picUri's file path; otherwise the "data" extra
		// is used. If either gives null, the full-size field bitmap is shown instead. For example,
		// a crop app that returns no data leads to the original image, scaled to 500 by setbitmap.
		Bitmap bitmap = null;
		if (data == null){
			String filepath = getPath(picUri);
			Options options = new Options();
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inDither = true;
			bitmap = BitmapFactory.decodeFile(filepath, options);
		}
		else{
			Bundle extras = data.getExtras();
			if (extras != null && extras.getParcelable("data") != null) {
				bitmap = extras.getParcelable("data");
			}
		}
		if (bitmap != null)
			setbitmap(bitmap);
		else
			setbitmap(this.bitmap);
	}

	public String getPath(Uri uri) {
		// Reads the MediaStore DATA column for the uri. It returns "" when the uri or cursor is
		// null, when there is no row, when the column is missing or when the value is null, so
		// callers never get null from it.
		String [] proj={MediaStore.Images.Media.DATA};
		String result="";
		if(uri!=null){
			Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			if (cursor != null) {
				try {
					int column_index = cursor.getColumnIndex(proj[0]);
					if (cursor.moveToFirst() && column_index >= 0) {
						result = cursor.getString(column_index);
					}
				} finally {
					cursor.close();
				}
			}
			if (result == null) {
				result = "";
			}
		}
		Log.e("imagepath", result);
		return result;
	}

	public void clickBack(View src) {
		// Both branches end at MyProfileActivity with the same extras; when flag_selection is
		// false, the uploadImageValue message is shown first.
		if (flag_selection == false) {
			Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.uploadImageValue)));
			final Intent intent = new Intent(Photo_upload_activity.this, MyProfileActivity.class);
			intent.putExtra("response", response);
			intent.putExtra("mobile", DashboardActivity.mobileNo);
			startActivity(intent);
			finish();
		}
		else{
			onBackPressed();
		}
	}

	private void getFamilyInformationResponse(Bundle b) {
		// Status 0 with a list sets MyProfileActivity.refresh_by_photo and opens
		// FamilyInfoActivity with the reply re-serialised to JSON, then finishes. Status 0 with a
		// null list only dismisses the dialog.
		try {
			String response = b.getString("RESPONSE_DATA");
			Log.e("FamilyInfo", response);
			BeneficiaryResultListDto beneficiaryDto = new GsonBuilder().create().fromJson(response,BeneficiaryResultListDto.class);
			switch (beneficiaryDto.getStatusCode()) {
				// Status codes 500, 503, 400, 401 and 403 are passed to showMessage, which picks
				// the reaction per code.
				case 500:
					showMessage(beneficiaryDto.getStatusCode());
					break;
				case 503:
					showMessage(beneficiaryDto.getStatusCode());
					break;
				case 0:
					if (beneficiaryDto.getBeneficiaryList() != null) {
						MyProfileActivity.refresh_by_photo = true;
						Intent intent = new Intent(Photo_upload_activity.this, FamilyInfoActivity.class);
						Gson gson = new Gson();
						String jsonResponse = gson.toJson(beneficiaryDto);
						intent.putExtra("response", jsonResponse);
						startActivity(intent);
						finish();
					}
					break;
				case 400:
					showMessage(beneficiaryDto.getStatusCode());
					break;
				case 401:
					showMessage(beneficiaryDto.getStatusCode());
					break;
				case 403:
					showMessage(beneficiaryDto.getStatusCode());
					break;
				default:
					boolean statusCodeFound = false;
					for (ErrorCodeDescription errorCodeDescription : ErrorCodeDescription.values()) {
						if (errorCodeDescription.getErrorCode() == beneficiaryDto.getStatusCode()) {
							if(GlobalAppState.language.equalsIgnoreCase("ta")){
								Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescriptionTamil()));
							}
							else{
								Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(errorCodeDescription.getErrorDescription()));
							}
							statusCodeFound = true;
						}
					}
					if (!statusCodeFound) {
						Util.messageBar(Photo_upload_activity.this,new Util().unicodeToLocalLanguage(getResources().getString(R.string.internalError)));
					}
					break;
			}
			if (progressBar != null) {
				progressBar.dismiss();
			}
		} catch (Exception exception) {
			// A parse failure only closes the dialog and logs; no message reaches the user.
			if (progressBar != null) {
				progressBar.dismiss();
			}
			Log.e("Error", exception.toString(), exception);
		}
	}

	private void showMessage(int statusCode) {
		// 401 goes to EntryActivity and finishes; 503 opens the server error page while this
		// screen stays on the back stack; every other code shows the no-connection message.
		switch (statusCode) {
			case 401:
					Toast.makeText(this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.technicalFault)), Toast.LENGTH_SHORT).show();
					startActivity(new Intent(Photo_upload_activity.this, EntryActivity.class));
					finish();
				break;

			case 503:
					startActivity(new Intent(this, ServerErrorPageActivity.class));
				break;

			default:
				Util.messageBar(Photo_upload_activity.this, new Util().unicodeToLocalLanguage(getResources().getString(R.string.noConnectionAvailable)));
				break;
		}
	}
	//Method to decode a file with a reduced sample size

	private Bitmap decodeFile(File f){
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;

		//Find the correct scale value. It should be the power of 2.
		try {
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while(true){
			if(width_tmp/2 < 200 || height_tmp/2 < 200) break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		//decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		try {
			return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	//Method to calculate age from DOB
	private int getage(Long dob) {
		// Formatting the millisecond date of birth as dd/MM/yyyy and parsing it back drops the
		// time of day, using the default time zone. Callers pass dob only after a null check.
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String sDt = sdf.format(dob);
		Date dtDOB = null;
		try {
			dtDOB = sdf.parse(sDt);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		Calendar dateOfBirth = Calendar.getInstance();
		dateOfBirth.setTime(dtDOB);
		Calendar today = Calendar.getInstance();
		// Year difference, minus one if this year's birthday month and day are still ahead. Born
		// on 18 July 2000 and checked on 30 May 2018 gives 18 - 1 = 17.
		int age = today.get(Calendar.YEAR)
				- dateOfBirth.get(Calendar.YEAR);
		// Month * 100 + day orders dates by month and then day, since days never reach 100. The
		// comparison is strict, so a birthday falling today counts as reached: born 30 May 2000
		// and checked on 30 May 2018 gives 18.
		if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < dateOfBirth
				.get(Calendar.MONTH) * 100 + dateOfBirth.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return age;
	}
}
