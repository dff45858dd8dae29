/*
 * Job search form. It has a keyword field with a clear button and filter rows that open picker
 * activities. onActivityResult keeps each pick as a display text, shown in the row, and a value.
 * search packs the keywords and the value fields into a NewSearchParamer and opens
 * NewSearchResultActivity. Each filter row's TextView is saved when it is tapped, so the matching
 * result can later write into it.
 */
package garnerix.com.norronix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norronix.activity.CommonActivity;
import com.norronix.activity.resume.EduSelectActivity;
import com.norronix.activity.resume.PositionClassfyActivity;
import com.norronix.jobhunting_xiangyang.R;
import com.norronix.util.Util;
import com.model.NewSearchParamer;

public class NewSearchActivity extends CommonActivity {
	public static final String SEARCHHISTORY = "search_history";
	private EditText content;
	private ImageView clearBtn;
	private Button search_button;
	private String keyWords = "";
	private TextView textContent;
	
	private TextView educationView;
	private String type = "";
	private String valuetype = "";
	
	private TextView industryView;
	private String industryCode = "";
	private String valueindustryCode = "";
	
	private TextView companyTypeView;
	
	private TextView salaryView;
	private String salary = "";
	private String valuesalary = "";
	
	private TextView resume_position;
	private String position = "";
	private String valueposition = "";
	
	private TextView tv_area;
	private String requestEducation = "";
	private String valuerequestEducation = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_search);
		init();
	}

	public void init() {
		search_button = (Button)findViewById(R.id.search_button);
		search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		
		clearBtn = (ImageView) findViewById(R.id.search_btn_clear);
		clearBtn.setClickable(true);
		clearBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher below, which hides this button again.
				content.setText(R.string.empty);
			}
		});
		content = (EditText) findViewById(R.id.search_content);
		content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is trimmed, so text made only of spaces counts as empty and hides the
				// clear button.
				keyWords = content.getText().toString().trim();
				if (keyWords == null || "".equals(keyWords)) {
					clearBtn.setVisibility(View.INVISIBLE);
				} else {
					clearBtn.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		content.requestFocus();
		
		resume_position = (TextView) findViewById(R.id.resume_position);
	}
	
	private void search() {
		 keyWords = content.getText().toString().trim();
		// Bundle.getString returns null for a missing extra. TextUtils.isEmpty treats null as
		// empty, so these blocks turn a null value into "" before it goes into the parameters.
		if (TextUtils.isEmpty(valuetype) || valuetype.equals("")) {
			valuetype = "";
		}
		if (TextUtils.isEmpty(valueindustryCode) || valueindustryCode.equals("")) {
			valueindustryCode = "";
		}
		if (TextUtils.isEmpty(valuerequestEducation) || valuerequestEducation.equals("")) {
			valuerequestEducation = "";
		}
		if (TextUtils.isEmpty(valuesalary) || valuesalary.equals("")) {
			valuesalary = "";
		}
		if (TextUtils.isEmpty(valueposition) || valueposition.equals("")) {
			valueposition = "";
		}
		
		type = Util.getCompanyid(type);

		industryCode = Util.getJobTypeid(industryCode);
		requestEducation = Util.getEducationid(requestEducation);
		
		if (salary.equals("")) {
			salary = "";
		}
		
		// Filled only from the keywords and the value fields. The display texts are not passed on.
		NewSearchParamer paramer = new NewSearchParamer();
		
		paramer.setIndustryCode(valueindustryCode);
		paramer.setKeyWords(keyWords);
		paramer.setRequestEducation(valuerequestEducation);
		paramer.setSalary(valuesalary);
		paramer.setType(valuetype);
		paramer.setPositionType(valueposition);
		
		Intent intent = new Intent(this, NewSearchResultActivity.class);
		Bundle bundle = new Bundle();
		// The parameters are nested as "paramer" inside a Bundle stored under "bundle", so the
		// result screen must unwrap both levels.
		bundle.putSerializable("paramer", paramer);
		intent.putExtra("bundle", bundle);
		
		startActivity(intent);
	}
	
	/**
	 * Expects the tapped view to be a LinearLayout whose second child is a LinearLayout whose
	 * first child is the TextView. Any other layout causes a ClassCastException. The inner
	 * layout's id chooses the filter.
	 */
	public void onItemClick(View view) {
		LinearLayout layout = (LinearLayout) view;
		LinearLayout parent = (LinearLayout) layout.getChildAt(1);
		textContent = (TextView) parent.getChildAt(0);
		
		switch (parent.getId()) {
		// The filter_area row opens the company-type picker.
		case R.id.filter_area:
			companyTypeView = textContent;
			Intent company = new Intent(this, CompanyTypeActivity.class);
			// onActivityResult switches on the result code, not on these request codes. So each
			// picker must return the matching code, as CompanyTypeActivity does with 1.
			startActivityForResult(company, 1);
			break;
		case R.id.filter_industry:
			industryView = textContent;
			
			Intent intentIndustry = new Intent(this, SelectJobTypeActivity.class);
			startActivityForResult(intentIndustry, 2);
			break;
		case R.id.filter_function:
			salaryView = textContent;
			Intent intentFunction = new Intent(this, UserWantSalaryActivity.class);
			startActivityForResult(intentFunction, 3);
			break;
		case R.id.filter_type:
			educationView = textContent;
			Intent intentType = new Intent(this, EduSelectActivity.class);
			startActivityForResult(intentType, 4);
			break;
			case R.id.filter_industry_position:
				salaryView = textContent;
				Intent intentPosition = new Intent(this,PositionClassfyActivity.class);
				startActivityForResult(intentPosition,5);
				break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns RESULT_CANCELED (0), which falls to default without touching
		// data. For codes 1 to 5, data is read without a null check, so those pickers must supply
		// the extras.
		switch (resultCode) {
		case 1:
			// The keys must match what the picker puts in: CompanyTypeActivity puts "companytype"
			// and "value".
			type = data.getExtras().getString("companytype");
			valuetype = data.getExtras().getString("value");
			companyTypeView.setText(type);
			break;
		case 2:
			industryCode = data.getExtras().getString("job");
			valueindustryCode = data.getExtras().getString("value");
			industryView.setText(industryCode);
			break;
		case 3:
			salary = data.getExtras().getString("salary");
			valuesalary = data.getExtras().getString("value");
			salaryView.setText(salary);
			break;
		case 4:
			requestEducation = data.getExtras().getString("edu");
			valuerequestEducation = data.getExtras().getString("value");
			educationView.setText(requestEducation);
			break;
		case 5:
			position = data.getExtras().getString("position");
			valueposition = data.getExtras().getString("value");
			// Position picks are shown in resume_position, the view found in init, not in the row
			// saved by onItemClick.
			resume_position.setText(position);
			break;
		default:
			break;
		}
	}

	
}
